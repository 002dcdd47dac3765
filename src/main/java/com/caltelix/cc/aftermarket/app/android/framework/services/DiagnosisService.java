/*
 * Runs vehicle diagnosis on top of FrameworkService, driven by broadcasts to DiagnosisReceiver.
 * The static start method clears the triggered process's canceled flag and sends a run-now
 * broadcast carrying the current configuration. The static cancel method sets that flag and
 * cancels the alarm PendingIntent. The instance overrides give the base class its configuration
 * holder, triggered process, intent preprocessing and wake-up trigger. Each reads the framework
 * component and falls back to null, empty or NO_TRIGGER when the framework is not initialized.
 */
package com.caltelix.cc.aftermarket.app.android.framework.services;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.caltelix.cc.aftermarket.app.android.framework.c.ConfigSource;
import com.caltelix.cc.aftermarket.app.android.framework.util.Optional;
import com.caltelix.cc.aftermarket.app.android.internal.framework.InternalFramework;
import com.caltelix.cc.aftermarket.app.android.internal.framework.ServiceContainer;
import com.caltelix.cc.aftermarket.app.android.internal.framework.androidimpl.compat.AlarmManagerWrapper;
import com.caltelix.cc.aftermarket.app.android.internal.framework.services.DiagnosisWakeUpTrigger;
import com.caltelix.cc.aftermarket.app.android.internal.framework.services.FrameworkService;
import com.caltelix.cc.aftermarket.app.android.internal.framework.services.PendingIntentCreator;
import com.caltelix.cc.aftermarket.app.android.internal.framework.services.ServiceConfigurationHolder;
import com.caltelix.cc.aftermarket.app.android.internal.framework.util.trigger.TriggeredProcess;
import com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.ObdConnectionModel;
import com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.servicesupport.DiagnosisIntentPreprocessor;
import com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.process.TriggeredVehicleDiagnosisProcess;

public final class DiagnosisService extends FrameworkService {

    /**
     * The same receiver class is used for run-now broadcasts and for PendingIntent lookup, so both
     * target DiagnosisReceiver.
     */
    private static final Class<DiagnosisReceiver> receiverClass = DiagnosisReceiver.class;
    /**
     * Applied to every incoming intent in processIntent, together with the current configuration
     * and the restart flag.
     */
    private final DiagnosisIntentPreprocessor vehicleDiagnosisProcess;

    /** Default ctor needed by android system. */
    public DiagnosisService() {
        super("diagnosis_service", receiverClass);
        this.vehicleDiagnosisProcess = new DiagnosisIntentPreprocessor();
        setIntentRedelivery(true);
    }

    /**
     * Start service immediately one-time.
     * @param context the {@link Context} to use.
     */
    public static void start(final Context context) {
        // Clears the flag that cancel sets. If the framework is not initialized, only a warning is
        // logged, and the broadcast is still sent.
        setCanceled(false);

        // Sends a null configuration when none is available.
        final ConfigSource config = getConfigurationStatic().isPresent() ?  getConfigurationStatic().get() : null;
        sendRunNowBroadcast(context, receiverClass, config);
    }

    /**
     * cancels the service.
     * @param context the {@link Context} to use.
     */
    public static void cancel(final Context context) {
        logger.info("DiagnosisService#setCanceled");
        // The flag is set before the alarm is removed.
        setCanceled(true);

        logger.info("DiagnosisService#cancelAlarm");
        // This looks up an existing PendingIntent and may return null, so cancellation happens
        // only when one is found.
        final PendingIntent pi = createPendingIntent(context,
                "com.caltelix.cc.aftermarket.app.android.internal.framework.services.ServiceAlarm");
        if (pi != null) {
            // Removes the alarm registration and then invalidates the PendingIntent itself.
            new AlarmManagerWrapper(context).getAlarmManager().cancel(pi);
            pi.cancel();
        }
    }

    /**
     * Writes the canceled field directly on the shared triggered-process object from the framework
     * component.
     */
    private static void setCanceled(final boolean canceled) {
        if (InternalFramework.isInitialized()) {
            final TriggeredProcess vehicleDiagnosisProcess = InternalFramework.getFrameworkComponent().getTriggeredDiagnosisProcess();
            TriggeredProcess.logger.info("TriggeredProcess#setCanceled=" + canceled);
            vehicleDiagnosisProcess.canceled = canceled;
        } else {
            logger.warn("DiagnosisService#cancelVehicleDiagnosisProcess: Framework not initialized " + canceled);
        }
    }

    /**
     * @param context the {@link Context} to use.
     * @param actionName the desired action for the resulting intent.
     * @return the newly created PendingIntent using the wrapped information from the Intent created by the base class.
     * Note: may return null if the underlying Intent was empty.
     */
    public static PendingIntent createPendingIntent(Context context, final String actionName) {
        return PendingIntentCreator.createExistingPendingIntent(
                context,
                receiverClass,
                getConfigurationStatic(),
                actionName);
    }

    /**
     * Returns empty when the framework is not initialized, or when the holder's configuration is
     * null.
     */
    private static Optional<ConfigSource> getConfigurationStatic() {
        final Optional<ConfigSource> res;
        if (InternalFramework.isInitialized()) {
            final  ServiceContainer objectGraph = InternalFramework.getFrameworkComponent();
            final ServiceConfigurationHolder serviceDispatcher = objectGraph.getServiceConfigurationHolder();
            res = Optional.fromNullable(serviceDispatcher.configuration);

        } else {
            logger.warn("DiagnosisService#getConfigurationStatic: Framework not initialized.");
            res = Optional.Empty.instance();
        }
        return res;
    }

    /**
     * Returns null when the framework is not initialized, so callers must handle a missing holder.
     */
    @Override
    protected ServiceConfigurationHolder getConfigurationProvider() {
        final ServiceConfigurationHolder res;
        if (InternalFramework.isInitialized()) {
            final  ServiceContainer objectGraph = InternalFramework.getFrameworkComponent();
            res = objectGraph.getServiceConfigurationHolder();
        } else {
            logger.warn("DiagnosisService#getConfigurationProvider: Framework not initialized.");
            res = null;
        }
        return res;
    }

    /**
     * Rescheduling reuses start, so it also clears the canceled flag and sends a fresh run-now
     * broadcast.
     */
    @Override
    public void rescheduleWakeUp() {
        DiagnosisService.start(getApplicationContext());
    }

    @Override
    public void onLowMemory() {
        logger.info("ENTER " + "DiagnosisService#onLowMemory");

        super.onLowMemory();

        logger.info("LEAVE " + "DiagnosisService#onLowMemory");
    }

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        logger.info("ENTER " + "DiagnosisService#onStartCommand");

        final int res = super.onStartCommand(intent, flags, startId);

        logger.info("LEAVE " + "DiagnosisService#onStartCommand" + " result =" + res);

        return res;
    }

    /**
     * Returns null when the framework is not initialized.
     */
    @Override
    protected TriggeredProcess getDiagnosisStateStore() {
        final TriggeredVehicleDiagnosisProcess res;
        if (InternalFramework.isInitialized()) {
            res = InternalFramework.getFrameworkComponent().getTriggeredDiagnosisProcess();
        } else {
            res = null;
            logger.warn("DiagnosisService#getProcess: Framework not initialized.");
        }
        return res;
    }

    @Override
    protected  Intent processIntent(final Intent intent, final boolean restart) {
        return vehicleDiagnosisProcess.preprocess(
                intent,
                getConfiguration(),
                restart);
    }

    /**
     * Decides the wake-up trigger and records whether the app waits for a reachable OBD adapter.
     * BluetoothReceiver checks a flag of that name before sending a wake-up on ACL connect.
     */
    @Override
    protected DiagnosisWakeUpTrigger getDiagnosisWakeUpTrigger() {
        final DiagnosisWakeUpTrigger res;
        if (!InternalFramework.isInitialized()) {
            res = DiagnosisWakeUpTrigger.NO_TRIGGER;
        } else {
            final ObdConnectionModel connectionModel = InternalFramework.getFrameworkComponent().getStoredObdConnectionModel();

            final Optional<ConfigSource> configuration = getConfiguration();
            // With no configuration there is nothing to wait for, so the waiting flag is cleared
            // and no trigger is returned.
            if (configuration.isAbsent()) {
                connectionModel.setWaitingForReachableObdAdapter(false);
                res = DiagnosisWakeUpTrigger.NO_TRIGGER;
            } else {
                res = InternalFramework.getFrameworkComponent().getWakeUpTriggerDeterminer().determine(configuration.get());
                // The waiting flag is true only for OBD_ADAPTER_TRIGGER and false for any other
                // determined trigger.
                connectionModel.setWaitingForReachableObdAdapter(
                            res == DiagnosisWakeUpTrigger.OBD_ADAPTER_TRIGGER);
            }
        }
        return res;
    }
}
