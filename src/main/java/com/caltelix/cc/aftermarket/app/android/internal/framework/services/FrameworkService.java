/*
 * Base for services that run one TriggeredProcess per wake-up and report the delay until the next
 * one. doServiceWork logs the open file handles. If getDiagnosisStateStore returns a process,
 * doServiceWork runs it with the trigger id between two memory logs and logs the elapsed time.
 * getWakeUpDelay asks the same process for its trigger interval and yields empty when there is no
 * process or no interval. sendRunNowBroadcast fires a receiver at once with a run-now action.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.caltelix.cc.aftermarket.app.android.framework.Framework;
import com.caltelix.cc.aftermarket.app.android.framework.c.ConfigSource;
import com.caltelix.cc.aftermarket.app.android.framework.util.Optional;
import com.caltelix.cc.aftermarket.app.android.internal.framework.util.FileDescriptorCounter;
import com.caltelix.cc.aftermarket.app.android.internal.framework.util.trigger.TriggeredProcess;

/**
 * Base class for framework services. See {@link #doServiceWork(Optional)} for details.
 * Concrete services provide the process to run through {@link #getDiagnosisStateStore()}.
 * <p>The wake up delay returned by {@link #getWakeUpDelay()} is the trigger interval of
 * that process, or empty if there is no process or no interval.</p>
 * @see Framework
 */
public abstract class FrameworkService extends ReschedulingWakefulService {

    public FrameworkService(String intentServiceName, Class<? extends BroadcastReceiver> servicePendingIntentReceiver) {
        super(intentServiceName, servicePendingIntentReceiver);
    }

    /*
     * Runs the process of this service and logs its duration and the memory info.
     */
    @Override
    protected final void doServiceWork(Optional<String> triggerId) {
        logger.info("FrameworkService#doWork: " +
                        "Open file handles: {}",
                Integer.valueOf(FileDescriptorCounter.countOpenFiles()));

        // A null process skips the work entirely, so only the file handle count is logged.
        final TriggeredProcess diagnosisStateStore = getDiagnosisStateStore();
        if (diagnosisStateStore != null) {

            Framework.logMemoryInfo(getApplicationContext());
            final String name = diagnosisStateStore.getClass().getSimpleName();
            final long started = System.currentTimeMillis();
            logger.info("ENTER FrameworkService#runProcess: " + name);
            // The trigger id is passed through unchanged. An exception from the process skips the
            // LEAVE log and the second memory log.
            diagnosisStateStore.process(triggerId);
            final long ended = System.currentTimeMillis();
            // Duration is wall-clock time from System.currentTimeMillis. For example, started 1000
            // and ended 1250 logs took=250 ms, so a clock change during the run skews it.
            logger.info("LEAVE " + "FrameworkService#runProcess: " +
                    "{} (took={} ms",
                    name, Long.valueOf(ended - started));

            Framework.logMemoryInfo(getApplicationContext());
        }
    }

    @Override
    protected final Optional<Long> getWakeUpDelay() {
        // Looked up again here rather than cached, so the delay reflects whatever process the
        // subclass returns at this moment.
        final TriggeredProcess diagnosisStateStore = getDiagnosisStateStore();
        Optional<Long> interval;
        if (diagnosisStateStore == null) {
            logger.warn("FrameworkService#calculateEffectiveTriggerInterval: " +
                    "process is null");
            interval = Optional.Empty.empty();
        } else {
            interval = diagnosisStateStore.getTriggerInterval();
            // An empty interval from the process is passed on as empty. Otherwise the interval is
            // logged and returned as is.
            if (interval.isEmpty()) {
                interval = Optional.Empty.empty();
            } else {
                final Long intervalMs = interval.get();
                logger.info("FrameworkService#calculateEffectiveTriggerInterval: " +
                                "triggerInterval={}",
                        new Object[] { intervalMs});
            }
        }
        return interval;
    }

    protected static void sendRunNowBroadcast(Context context,
                                              Class<? extends BroadcastReceiver> target,
                                              ConfigSource configuration) {
        // The intent, including the id extra read in the log below, comes from
        // PendingIntentCreator with the ServiceRunNow action and the given configuration.
        final Intent serviceRunNowIntent = PendingIntentCreator.createIntent(context, target,
                configuration, "com.caltelix.cc.aftermarket.app.android.internal.framework.services.ServiceRunNow");
        logger.info("FrameworkService#sendBroadCastNow {} action={} receiver={}",
                new Object[]{serviceRunNowIntent.getStringExtra("id"),
                        serviceRunNowIntent.getAction(),
                        target.getName()});
        context.sendBroadcast(serviceRunNowIntent);
    }
}
