/*
 * Keeps the process-wide ServiceContainer and FacadeProvider in static fields guarded by the class
 * lock. initFrameworkOnApplicationCreate builds or reuses the container and runs its setup steps.
 * It then publishes the facade provider, after which getFacadeProvider stops throwing.
 * cleanupCache uses the same container to deploy parameterization data and trim the cache
 * directory. The remaining helpers log memory, thread, battery and file-handle figures as
 * tab-separated lines and map a pid to a process name.
 */
package com.caltelix.cc.aftermarket.app.android.framework;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Debug;

import com.caltelix.cc.aftermarket.app.android.internal.framework.ServiceContainer;
import com.caltelix.cc.aftermarket.app.android.internal.framework.androidimpl.CacheCleaner;
import com.caltelix.cc.aftermarket.app.android.internal.framework.androidimpl.compat.AndroidApiLevel;
import com.caltelix.cc.aftermarket.app.android.internal.framework.androidimpl.status.BatteryInfo;
import com.caltelix.cc.aftermarket.app.android.internal.framework.util.FileDescriptorCounter;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Aftermarket Framework:
 * -> facade methods to devices & vehicles
 * -> service container
 */
@SuppressLint("DefaultLocale")
public class Framework {

    private static final Logger LOG = LoggerFactory.getLogger("carla-fw-general----");

    /**
     * Set only at the end of a successful init; non-null both means initialized and blocks a
     * second init.
     */
    private static FacadeProvider facadeProvider;
    /**
     * Created lazily by provideObjectGraph and shared by init and cleanupCache, so whichever runs
     * first builds it with its own context.
     */
    private static ServiceContainer objectGraph;

    /**
     * Keys read from getMemoryStats on API 23 and later; header and values walk this array in the
     * same order, so the columns stay aligned.
     */
    private static final String[] MEMORY_STAT_KEYS = {
        "summary.native-heap",
        "summary.system",
        "summary.total-swap",
        "summary.graphics",
        "summary.java-heap",
        "summary.total-pss",
        "summary.private-other",
        "summary.code",
        "summary.stack",
    };

    private static AtomicBoolean memoryDumpLogged = new AtomicBoolean();

    protected Framework() {
    }


    //region facade methods

    /**
     * Deploys the diagnosis parameterization data and cleans up the cache directory
     *
     * @param appContext application context
     */
    public static void cleanupCache(final Context appContext) {
        // Builds the shared container if it does not exist yet, so this method does not depend on
        // init having run.
        ServiceContainer container = provideObjectGraph(appContext);
        container.getParameterizationDeployer().deploy();

        // delete the oldest cache files once the cache directory reaches 5 MB
        CacheCleaner cacheCleaner = new CacheCleaner(appContext.getCacheDir());
        long startMillis = System.currentTimeMillis();
        CacheCleaner.DirectoryStats stats = cacheCleaner.new DirectoryStats();
        cacheCleaner.collectStats(cacheCleaner.cacheDir, stats, 0);
        // 5242880 bytes is 5 × 1024 × 1024. A cache of exactly 5242880 bytes goes to the delete
        // branch; one byte less leaves every file in place.
        if (stats.totalSize < 5242880L) {
            CacheCleaner.LOG.info("CacheCleaner.cleanupOldestFiles Do not delete any files in cache directory - size is {} / {}",
                    Long.valueOf(stats.totalSize), Long.valueOf(5242880L));
        } else {
            CacheCleaner.deleteOldestFiles(stats);
        }
        long endMillis = System.currentTimeMillis();
        // The elapsed time covers stats collection and deletion only, not the deploy step above.
        CacheCleaner.LOG.info("CacheCleaner.cleanupOldestFiles took {}ms", Long.valueOf(endMillis - startMillis));

        // Init also counts this latch down when the parameterization data is already deployed.
        container.getShutdownLatch().countDown();
    }
    //endregion

    //region provide

    /**
     * Creates/gets ServiceContainer (Object Graph)
     *
     * @param appContext application context
     * @return ServiceContainer
     */
    private static ServiceContainer provideObjectGraph(final Context appContext) {
        // Every synchronized block here locks the same class object, so the container is created
        // at most once, even if init and cleanupCache run concurrently.
        synchronized (Framework.class) {
            if (objectGraph == null) {
                objectGraph = new ServiceContainer(appContext);
                LOG.warn("Framework#provideObjectGraph=" + objectGraph);
            }

            return objectGraph;
        }
    }

    /**
     * Gets ServiceContainer (Object Graph)
     *
     * @return ServiceContainer
     */
    protected static ServiceContainer getObjectGraph() {
        synchronized (Framework.class) {
            // Logs on every call, and init calls this several times, so one init emits several of
            // these warn lines.
            LOG.warn("Framework#getObjectGraph=" + objectGraph);

            return objectGraph;
        }
    }
    //endregion

    //region framework

    /**
     * <p>Initializes the framework</p>
     * <p>
     * Should be called when the Android application is created
     *
     * @param appContext application context
     * @see android.app.Application#onCreate
     */
    public static void initFrameworkOnApplicationCreate(final Context appContext) throws FrameworkInitException {

        // A repeat call after a successful init only logs an error and returns, without throwing.
        if (Framework.facadeProvider != null) {
            LOG.error("Framework#initFrameworkOnApplicationCreate You can init only once");
            return;
        }

        // ServiceContainer
        final ServiceContainer objectGraph = provideObjectGraph(appContext);

        synchronized (Framework.class) {
            try {
                // store object graph
                Framework.objectGraph = objectGraph;

                // Preferences are logged first, then data directories are configured, then the
                // initializer runs; the provider is published only after all of these succeed.
                getObjectGraph().getPreferenceStore().logAllPreferences("initial");

                // configure the data directories
                getObjectGraph().getDirectoryConfigurator().configure(getObjectGraph().getDataDirectories());

                // start task runner
                getObjectGraph().getInitializer().initialize();

                if (getObjectGraph().getParameterizationDeployer().isDeployed()) {
                    getObjectGraph().getShutdownLatch().countDown();
                }

                // Published last, so a failure in any earlier step leaves facadeProvider null and
                // a later init call passes the guard again.
                facadeProvider = getObjectGraph().getFacadeProvider();
            } catch (Throwable throwable) {
                // Logs every exception in the cause chain, outermost first, then wraps the
                // original; the catch on Throwable also covers Errors.
                Throwable current = throwable;
                do {
                    LOG.error(current.getClass().getName() + ": " + current.getMessage(), current);
                } while ((current = current.getCause()) != null);

                throw new FrameworkInitException("Could not initialize framework: " + throwable.getMessage(), throwable);
            }
        }
    }

    /**
     * Only available after the framework has been initialized
     *
     * @return facade to framework
     */
    public static FacadeProvider getFacadeProvider() {
        // Throws until init has published the provider; isInitialized checks the same field under
        // the same lock.
        synchronized (Framework.class) {
            if (facadeProvider != null) {
                return facadeProvider;
            } else {
                throw new IllegalStateException("Framework is not initialized, you can only use getFacadeProvider() if isInitialized() returns true");
            }
        }
    }

    /**
     * Returns true if the framework is initialized and ready for use.
     * <p>
     * This is the case when Framework.getFacadeProvider() does not throw an IllegalStateException.
     *
     * @return <code>true</code> if and only if the framework is ready to use
     */
    public static boolean isInitialized() {
        synchronized (Framework.class) {
            return facadeProvider != null;
        }
    }
    //endregion

    //region memory

    /**
     * Creates memory info
     *
     * @param appContext application context
     */
    @SuppressLint("DefaultLocale")
    public static void logMemoryInfo(Context appContext) {
        // getAndSet returns the old flag, so only the first caller in the process sees false and
        // logs the header.
        final boolean wasAlreadyLoggedOnce = memoryDumpLogged.getAndSet(true);
        if (!wasAlreadyLoggedOnce) {
            final StringBuilder builder = new StringBuilder();
            // Header 1st line
            builder.append("dalvikPss\t");
            builder.append("dalvikPrivate\t");
            builder.append("dalvikShared\t");

            builder.append("nativePss\t");
            builder.append("nativePrivate\t");
            builder.append("nativeShared\t");

            builder.append("otherPss\t");
            builder.append("otherPrivate\t");
            builder.append("otherShared\t");

            builder.append("activeThreadCount\t");
            builder.append("batteryLevel\t");

            builder.append("totalPss\t");
            builder.append("totalSwappablePss\t");
            builder.append("totalPrivateDirty\t");
            builder.append("totalSharedDirty\t");
            builder.append("totalPrivateClean\t");
            builder.append("totalSharedClean\t");
            builder.append("openFileHandles");

            // The nine memory-stat column names are added only on API 23 and later, matching what
            // buildMemoryStatsLine returns.
            String memoryStatHeader = "";
            if (AndroidApiLevel.isMarshmallowOrLater()) {
                for (String key : MEMORY_STAT_KEYS) {
                    memoryStatHeader += key + "\t";
                }
            }
            // The header ends with a tab, the memory-stat names each followed by a tab, and then
            // Build.VERSION.RELEASE, so the OS release is the last header field.
            builder.append("\t").append(memoryStatHeader);

            builder.append(Build.VERSION.RELEASE);
            LOG.info(builder.toString());
        }

        Debug.MemoryInfo memoryInfo = new Debug.MemoryInfo();
        Debug.getMemoryInfo(memoryInfo);

        // %3d pads to at least three characters but never truncates; 12345 prints in full, so
        // columns can widen.
        final String dalvikData = String.format(
                "%3d\t%3d\t%3d", memoryInfo.dalvikPss, memoryInfo.dalvikPrivateDirty, memoryInfo.dalvikSharedDirty);
        final String nativeData = String.format(
                "%3d\t%3d\t%3d", memoryInfo.nativePss, memoryInfo.nativePrivateDirty, memoryInfo.nativeSharedDirty);
        final String otherData = String.format(
                "%3d\t%3d\t%3d", memoryInfo.otherPss, memoryInfo.otherPrivateDirty, memoryInfo.otherSharedDirty);
        final String completeData = String.format(
                "%3d\t%3d\t%3d\t%3d\t%3d\t%3d",
                memoryInfo.getTotalPss(),
                memoryInfo.getTotalSwappablePss(),
                memoryInfo.getTotalPrivateDirty(),
                memoryInfo.getTotalSharedDirty(),
                memoryInfo.getTotalPrivateClean(),
                memoryInfo.getTotalSharedClean());
        final String memoryStatsData = buildMemoryStatsLine(memoryInfo);
        final String activeThreadCount = String.format("%3d", Thread.activeCount());
        // The level is multiplied by 100 and rounded. If getBatteryLevel returns 0.875, this
        // prints " 88%". A null context prints "???%".
        final String batteryLevel =
                String.format("%3s%%", appContext == null ? "???" : Long.toString(Math.round(BatteryInfo.getBatteryLevel(appContext) * 100.0)));
        final int openFileHandles = FileDescriptorCounter.countOpenFiles();
        // Values follow the header's column order: dalvik, native and other triples, threads,
        // battery, the six totals, file handles, then memory stats. No value sits under the
        // release column.
        LOG.info(new StringBuilder().append(dalvikData).append("\t")
                .append(nativeData).append("\t")
                .append(otherData).append("\t")
                .append(activeThreadCount).append("\t")
                .append(batteryLevel).append("\t")
                .append(completeData).append("\t")
                .append(openFileHandles).append("\t")
                .append(memoryStatsData).toString());
    }

    @TargetApi(23)
    private static String buildMemoryStatsLine(Debug.MemoryInfo memoryInfo) {
        // Below API 23 this returns "", so the data line ends with the tab after the file-handle
        // count.
        if (!AndroidApiLevel.isMarshmallowOrLater()) {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        for (String key: MEMORY_STAT_KEYS) {
            // A key absent from the stats map appends the text null, which keeps the later columns
            // in place.
            builder.append(memoryInfo.getMemoryStats().get(key));
            builder.append('\t');
        }
        return builder.toString();
    }
    //endregion

    //region console

    public static String getProcessNameForPid(Context context, int pid) {
        // Returns "" when the service is unavailable or no running process has the given pid.
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null) {
            final List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
            for (final ActivityManager.RunningAppProcessInfo appProcessInfo : processes) {
                if (appProcessInfo.pid == pid) {
                    return appProcessInfo.processName;
                }
            }
        }

        return "";
    }
    //endregion
}
