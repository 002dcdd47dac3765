package com.ixtatia.mercedesproadapterapp.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SyncResult;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.caltelix.cc.app.toolkit.caa.auth_management.AuthenticationException;
import com.caltelix.cc.app.toolkit.caa.auth_management.credentials.SecureCredentialStore;
import com.caltelix.cc.app.toolkit.caa.auth_management.view.AuthorizationCodeIntermediateActivity;
import com.caltelix.cc.app.toolkit.caa.auth_management.view.WebviewAuthorizationCodeActivity;
import com.caltelix.cc.app.toolkit.cam.app_component_management.ComponentRegistry;
import com.caltelix.securelib.SecureManager;
import com.activeandroid.ActiveAndroid;
import com.ixtatia.mercedesproadapterapp.android.R;
import com.ixtatia.mercedesproadapterapp.android.app.gcm.DVFARegistrationIntentService;
import com.ixtatia.mercedesproadapterapp.android.app.handler.login.AuthenticationHandler;
import com.ixtatia.mercedesproadapterapp.android.app.handler.sync.vehicle.VehicleSyncAdapter;
import com.ixtatia.mercedesproadapterapp.android.app.handler.sync.vehicle.VehicleSyncService;
import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.event.OnSyncFinishedEvent;
import com.ixtatia.mercedesproadapterapp.android.domain.user.UserVO;
import com.caltelix.cc.sdk.settings.SdkSettings;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import rx.schedulers.Schedulers;
import standin.backend.BackendServer;

/**
 * The app's jobs from its start (Robolectric creates DVFAApplication from the manifest, the
 * backend stand-in runs): the component is built and injected, the splash screen's login signs in
 * through the authorize page and syncs the vehicles, logout unregisters the device, and the next
 * start auto-logs in from the stored credentials.
 *
 * Host parts done here: Android's sync manager runs the sync adapter of a requested sync (Robolectric
 * only records the request), the service a component started is created and handed its intent, the
 * authorize page's activities are created from the intents the collector starts, and the main
 * looper runs while the app's background work waits on it.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AppJobsTest {

    private final ExecutorService background = Executors.newCachedThreadPool();
    private BackendServer server;
    private DVFAApplication app;
    private AuthorizationCodeIntermediateActivity intermediate;
    private ShadowActivity.IntentForResult pageRequest;
    private final List<OnSyncFinishedEvent> syncsFinished = new CopyOnWriteArrayList<>();

    @Before
    public void startTheStandInAndTheApp() throws Exception {
        forgetTheLastTestsProcess();
        server = BackendServer.start();
        app = (DVFAApplication) RuntimeEnvironment.getApplication();
    }

    @After
    public void stop() throws Exception {
        // the process ends: its worker threads stop (a later test stands for a new process)
        background.shutdownNow();
        background.awaitTermination(10, TimeUnit.SECONDS);
        Schedulers.shutdown();
        Schedulers.start();
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void startBuildsTheComponentAndInjectsEveryField() throws Exception {
        // a later start's auto-login with the stored credentials: StartScreensTest, through the host's restart
        AppComponent component = DVFAApplication.getComponent(app);
        assertNotNull(component);
        Field injections = DVFAApplication.class.getDeclaredField("injections");
        injections.setAccessible(true);
        Object dependencies = injections.get(app);
        for (Field field : DVFAApplication.InjectedDependencies.class.getDeclaredFields()) {
            if (!field.isSynthetic()) {
                assertNotNull(field.getName(), field.get(dependencies));
            }
        }
    }

    @Test
    public void loginStoresTheUserFromTheClaimsAndSyncsTheVehicles() throws Exception {
        AppComponent component = DVFAApplication.getComponent(app);
        component.getEventBus().register(this);
        logIn();

        UserVO user = component.getUserManager().getUser();
        assertEquals("ciam-7f3a2c91", user.ciamId);
        assertEquals("drv-20417", user.platformDriverIdentifier);
        assertEquals("fleet-3301", user.platformFleetOrganizationIdentifier);
        assertEquals(2, component.getVehicleManager().getVehicles(false).size());
        waitFor(() -> !syncsFinished.isEmpty());
    }

    @Subscribe
    public void onEvent(OnSyncFinishedEvent event) {
        syncsFinished.add(event);
    }

    @Test
    public void aFailedSignInLeavesNoUser() throws Exception {
        server.stop();
        server = null;
        Future<Void> login = background.submit(() -> {
            handler().login();
            return null;
        });
        returnResult(openAuthorizePage());
        try {
            whileMainLooperRuns(login);
            fail("logged in without the sign-in service");
        } catch (java.util.concurrent.ExecutionException e) {
            assertTrue(String.valueOf(e.getCause()), e.getCause() instanceof AuthenticationException);
        }
        assertNull(DVFAApplication.getComponent(app).getUserManager().getUser());
    }

    @Test
    public void logoutUnregistersTheDeviceAndClearsUserAndSession() throws Exception {
        logIn();
        // login starts the GCM registration service: it registers this device at the driver gateway
        Intent registration = null;
        java.util.List<Intent> services = null;
        while (services == null) {
            try {
                services = shadowOf(app).getAllStartedServices();
            } catch (java.util.ConcurrentModificationException startingMore) {
                // the framework's threads start services meanwhile: read again
            }
        }
        for (Intent started : services) {
            registration = DVFARegistrationIntentService.class.getName().equals(started.getComponent().getClassName())
                    ? started : registration;
        }
        assertNotNull(registration);
        Future<Intent> registered = nextLocalBroadcast("registerComplete");
        Robolectric.buildService(DVFARegistrationIntentService.class, registration).create().startCommand(0, 1);
        whileMainLooperRuns(registered);

        Future<Intent> unregistered = nextLocalBroadcast("unregisterComplete");
        whileMainLooperRuns(background.submit(() -> handler().logout(false).toBlocking().single()));

        // the stand-in answers the DELETE of this device only while it holds its registration
        assertNotNull(unregistered.get(60, TimeUnit.SECONDS));
        AppComponent component = DVFAApplication.getComponent(app);
        assertNull(component.getUserManager().getUser());
        assertTrue(!component.getUserManager().isAuthenticated());
    }

    /** Logs in as the splash screen's LoginTask does, on a worker thread. */
    private void logIn() throws Exception {
        AuthenticationHandler handler = handler();
        Future<Void> login = background.submit(() -> {
            handler.login();
            return null;
        });
        WebviewAuthorizationCodeActivity page = openAuthorizePage();
        assertTrue("the stand-in redirected with a code", page.isFinishing());
        returnResult(page);
        runRequestedVehicleSync(1);
        whileMainLooperRuns(login);
    }

    private AuthenticationHandler handler() {
        DVFAApplication.InjectedDependencies dependencies = app.new InjectedDependencies();
        DVFAApplication.getComponent(app).injectApplication(dependencies);
        return dependencies.tripHandler;
    }

    private String syncAuthority() {
        return app.getString(R.string.vehicleSyncContentAuthority);
    }

    /**
     * The host's part of ContentResolver.requestSync: once the sync is requested, Android's sync
     * manager binds the sync adapter's service and runs onPerformSync on a worker thread.
     */
    private void runRequestedVehicleSync(int requests) throws Exception {
        Account account = new Account(app.getString(R.string.vehicleSyncAccountName_Android),
                app.getString(R.string.syncAccountType));
        ShadowContentResolver.Status status = ShadowContentResolver.getStatus(account, syncAuthority(), true);
        waitFor(() -> status.syncRequests >= requests);
        Robolectric.buildService(VehicleSyncService.class).create().get();
        Field adapterField = VehicleSyncService.class.getDeclaredField("syncAdapter");
        adapterField.setAccessible(true);
        VehicleSyncAdapter adapter = (VehicleSyncAdapter) adapterField.get(null);
        Bundle extras = status.syncExtras;
        background.submit(() -> adapter.onPerformSync(account, extras, syncAuthority(), null, new SyncResult()));
    }

    private Future<Intent> nextLocalBroadcast(String action) {
        java.util.concurrent.CompletableFuture<Intent> received = new java.util.concurrent.CompletableFuture<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.complete(intent);
            }
        }, new IntentFilter(action));
        return received;
    }

    /** The collector starts the intermediate activity, which starts the web view's for a result. */
    private WebviewAuthorizationCodeActivity openAuthorizePage() throws Exception {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        intermediate = Robolectric.buildActivity(AuthorizationCodeIntermediateActivity.class, started[0]).create().get();
        pageRequest = shadowOf(intermediate).getNextStartedActivityForResult();
        WebviewAuthorizationCodeActivity page =
                Robolectric.buildActivity(WebviewAuthorizationCodeActivity.class, pageRequest.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    private void returnResult(WebviewAuthorizationCodeActivity page) {
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
        shadowOf(intermediate).receiveResult(pageRequest.intent,
                shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
    }

    /** Runs the main looper (broadcasts, main-thread callbacks) until the work is done. */
    private <T> T whileMainLooperRuns(Future<T> work) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!work.isDone() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return work.get(1, TimeUnit.SECONDS);
    }

    private void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * What a process holds in statics: Robolectric keeps it from one test to the next while each
     * test (and the restart above) stands for a new process.
     */
    private static void forgetTheLastTestsProcess() throws Exception {
        setStatic(ComponentRegistry.class, "instance", null);
        Class<?> factory = Class.forName("com.caltelix.cc.app.toolkit.cam.app_component_management.ComponentFactory");
        Field instances = factory.getDeclaredField("instances");
        instances.setAccessible(true);
        synchronized (factory) { // as ComponentFactory.createComponent, which other threads may be in
            ((Map<?, ?>) instances.get(null)).clear();
        }
        setStatic(SecureCredentialStore.class, "instance", null);
        setStatic(SecureManager.class, "instance", null);
        setStatic(ActiveAndroid.class, "helper", null);
        setStatic(VehicleSyncService.class, "syncAdapter", null);
        setStatic(SdkSettings.class, "instance", null);
        setStatic(EventBus.class, "defaultInstance", null);
    }

    private static void setStatic(Class<?> owner, String name, Object value) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
