/*
 * Controls the OBD connection's diagnosis workflow as the app's CyclicWorkflow.
 * startCyclicDiagnosis resumes the workflow only when user, settings, vehicle, setup and workflow
 * checks all pass, and hands it an error handler that gates steps by name. stopCyclicDiagnosis
 * stops the lifecycle and resets the workflow. Both methods are synchronized on this instance, and
 * each adds or removes the CallStateListener on an io thread. Start and stop events on the
 * AppEventBus reach the same methods through StartCyclicAction and StopCyclicAction, and the
 * constructor registers on the bus and tries a first start.
 */
package com.ixtatia.mercedesproadapterapp.android.app.handler.workflow;

import android.content.Context;

import com.ixtatia.mercedesproadapterapp.android.app.handler.diagnosis.DiagnosisLifecycle;
import com.ixtatia.mercedesproadapterapp.android.app.manager.adapterconfig.AdapterConfigManagerApi;
import com.ixtatia.mercedesproadapterapp.android.app.manager.blockedadapter.BlockedAdapterManager;
import com.ixtatia.mercedesproadapterapp.android.app.manager.diagnosis.SessionManager;
import com.ixtatia.mercedesproadapterapp.android.app.manager.settings.SettingsManager;
import com.ixtatia.mercedesproadapterapp.android.app.manager.user.UserManager;
import com.ixtatia.mercedesproadapterapp.android.app.manager.vehicle.VehicleManager;
import com.ixtatia.mercedesproadapterapp.android.domain.diagnosis.model.BlockedAdapterIdModel;
import com.ixtatia.mercedesproadapterapp.android.domain.diagnosis.model.SetupRequiredModel;
import com.ixtatia.mercedesproadapterapp.android.domain.diagnosis.model.ToggleModel;
import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.AppEventBus;
import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.event.OnCyclicDiagnosisStartEvent;
import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.event.OnCyclicDiagnosisStopEvent;
import com.caltelix.cc.aftermarket.app.android.framework.c.ConfigSource;
import com.caltelix.cc.aftermarket.app.android.framework.workflow.WorkflowControl;
import com.caltelix.cc.aftermarket.app.android.framework.workflow.WorkflowErrorHandler;
import com.caltelix.cc.aftermarket.app.android.framework.workflow.WorkflowException;
import com.caltelix.cc.aftermarket.app.android.framework.workflow.WorkflowStep;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.exception.ConfigurationAlreadyInstalledException;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;

import rx.Observable;

/**
 * Runs the cyclic diagnosis workflow in the background without user interaction.
 */
public final class SilentWorkflowHandler implements CyclicWorkflow {

    /**
     * Read by the phone listener actions to reach the TelephonyManager.
     */
    Context context;
    final AppEventBus eventBus;
    final SessionManager sessionManager;
    private final SettingsManager settingsManager;
    final VehicleManager vehicleManager;
    final UserManager userManager;
    final AdapterConfigManagerApi configManager;
    final BlockedAdapterManager blockedAdapterManager;
    /**
     * One listener serves the handler's whole lifetime, so the LISTEN_NONE call in
     * StopPhoneListenerAction removes the same object that StartPhoneListenerAction registered.
     */
    final CallStateListener callStateListener;
    final BlockedAdapterIdModel blockedAdapterModel;
    final SetupRequiredModel setupRequiredModel;
    final ToggleModel toggleModel;
    private final DiagnosisLifecycle diagnosisLifecycle;

    @Inject
    public SilentWorkflowHandler(Context context, AppEventBus eventBus, SettingsManager settingsManager, VehicleManager vehicleManager, AdapterConfigManagerApi configManager, BlockedAdapterManager blockedAdapterManager, SessionManager sessionManager, UserManager userManager, BlockedAdapterIdModel blockedAdapterModel, SetupRequiredModel setupRequiredModel, ToggleModel toggleModel, DiagnosisLifecycle diagnosisLifecycle) {
        this.context = context;
        this.eventBus = eventBus;
        this.settingsManager = settingsManager;
        this.vehicleManager = vehicleManager;
        this.configManager = configManager;
        this.blockedAdapterManager = blockedAdapterManager;
        this.sessionManager = sessionManager;
        this.userManager = userManager;
        this.blockedAdapterModel = blockedAdapterModel;
        this.setupRequiredModel = setupRequiredModel;
        this.toggleModel = toggleModel;
        this.callStateListener = new CallStateListener(context, settingsManager);
        this.diagnosisLifecycle = diagnosisLifecycle;
        // Every field is assigned before registering and starting, because the event handlers and
        // the start call read them.
        eventBus.register(this);
        startCyclicDiagnosis();
    }

    @Override
    public final synchronized void startCyclicDiagnosis() {
        // All seven checks must pass or the call does nothing; for example, a logged-in user with
        // no active vehicles starts nothing. The running-or-finished check turns repeated starts
        // into no-ops until stopCyclicDiagnosis resets the workflow.
        if(userManager.isAuthenticated() &&
           !this.settingsManager.getUserSettings().isSilentDisabled() &&
           !this.settingsManager.getUserSettings().isCyclicDiagnosisSuspended() &&
           !this.vehicleManager.getActiveVehicles().isEmpty() &&
           !this.setupRequiredModel.isSetupPending() &&
           !this.sessionManager.getObdConnection().getWorkflow().isRunning() &&
           !this.sessionManager.getObdConnection().getWorkflow().isFinished()) {
            ConfigSource configSource = sessionManager.getBackendLink();
            // Any exception from the lifecycle start, the resume or the scheduling of the phone
            // listener is swallowed, so callers get no failure signal.
            try {
                this.diagnosisLifecycle.start();
                this.sessionManager.getObdConnection().getWorkflow().resume("workflow.msa.default", configSource, new WorkflowErrorHandler() {
                    @Override
                    public boolean canHandle(WorkflowStep workflowStep) {
                        // Decides for each step whether the workflow may handle it. The listed
                        // steps may return false, and any other name falls through to true.
                        switch (workflowStep.getName()) {
                            // Adapter Blocked Check
                            case "ADAPTER_VIN_READ_ACTION":
                                // The adapter id comes from getUserId; a blocked id is recorded in
                                // the model and the step is refused.
                                final String adapterId = sessionManager.getUserId();
                                if (blockedAdapterManager.isBlocked(adapterId)) {
                                    blockedAdapterModel.setAdapter(adapterId);
                                    return false;
                                }
                                break;

                            case "CONFIG_DOWNLOAD_UI_ACTION":
                                // The short-circuit order matters: without a vehicle for the
                                // current VIN, isConnectionValid and its download are never
                                // called.
                                if (!vehicleManager.hasVehicle(sessionManager.getVin()) || !isConnectionValid()) {
                                    return false;
                                }
                                break;

                            case "CONFIG_UPDATE_CHECK_UI_ACTION":
                                if (vehicleManager.hasVehicle(sessionManager.getVin())) {
                                    final String vin = sessionManager.getVin();
                                    final String adapter = sessionManager.getUserId();
                                    try {
                                        // Configuration errors, including an already installed
                                        // configuration, are ignored so that the async download
                                        // below still starts.
                                        configManager.configureConfiguration(false, vin, adapter);
                                    } catch (ConfigurationAlreadyInstalledException ignore) {
                                        // ignored
                                    } catch (Exception ignore) {
                                        // ignored
                                    }
                                    // Fire-and-forget: subscribe() has no callbacks, so canHandle
                                    // does not wait for the download.
                                    configManager.downloadConfigurationAsync(vin, adapter).subscribe();
                                } else {
                                    return false;
                                }
                                break;

                            case "NOTIFICATION_ACTIVE_SETUP_UI_ACTION":
                                if (!blockedAdapterManager.isBlocked(sessionManager.getUserId())) {
                                    // Setup starts only for an unblocked adapter while the toggle
                                    // model is off. The posted stop event comes back through
                                    // handleCyclicStopEvent and runs on an io thread, not inline.
                                    // The step is still accepted.
                                    if (!toggleModel.isEnabled()) {
                                        setupRequiredModel.startSetup();
                                        eventBus.post(new OnCyclicDiagnosisStopEvent());
                                    }
                                }
                                break;

                            case "NOTIFICATION_ACTIVE_SETUP_DISPOSE_UI_ACTION":
                                // Runs for every dispose step, whether or not setup was started.
                                setupRequiredModel.finishSetup();
                                break;

                        }
                        return true;
                    }

                    @Override
                    public void reset() {
                    }

                    @Override
                    public WorkflowControl onError(WorkflowException exception, WorkflowStep workflowStep) {
                        // Checked first, so this error code continues even on the Bluetooth
                        // connect step.
                        if ("CC002901".equals(exception.getErrorCode())) {
                            return WorkflowControl.CONTINUE;
                        }

                        // workflowStep may be null. A failed Bluetooth connect cancels the
                        // workflow, and every other error continues.
                        if (workflowStep != null && "BLUETOOTH_CONNECT_ACTION".equals(workflowStep.getName())) {
                            return WorkflowControl.CANCEL;
                        }

                        return WorkflowControl.CONTINUE;
                    }
                });
                // Registers the phone listener on an io thread after the resume call returns.
                Observable.just((Object) null).observeOn(rx.schedulers.Schedulers.io()).subscribeOn(rx.schedulers.Schedulers.io()).subscribe(new StartPhoneListenerAction(this));
            } catch (Exception ignore) {}
        }
    }

    @Override
    public final synchronized void stopCyclicDiagnosis() {
        // Does nothing when the workflow is neither running nor finished, and leaves the phone
        // listener in place. Otherwise the lifecycle stops before the workflow is reset, and the
        // listener is removed on an io thread.
        if(sessionManager.getObdConnection().getWorkflow().isRunning() || sessionManager.getObdConnection().getWorkflow().isFinished()) {
            this.diagnosisLifecycle.stop();

            this.sessionManager.getObdConnection().getWorkflow().reset();

            Observable.just((Object) null).observeOn(rx.schedulers.Schedulers.io()).subscribeOn(rx.schedulers.Schedulers.io()).subscribe(new StopPhoneListenerAction(this));
        }
    }

    /**
     * Runs downloadAndConfigure synchronously on the caller's thread and turns the outcome into a
     * flag: true if it returns, false on any exception.
     */
    final boolean isConnectionValid() {
        final String vin = sessionManager.getVin();
        final String adapter = sessionManager.getUserId();
        try {
            this.configManager.downloadAndConfigure(vin, adapter);
            return true;
        } catch (Exception ignore) {
            return false;
        }
    }

    @Override
    public final void restartCyclicDiagnosis() {
        // Returns at once. After the single item completes on a computation thread,
        // RestartWorkflowAction stops discovery and calls startCyclicDiagnosis, which still skips
        // a running or finished workflow.
        Observable.just((Object) null).doOnCompleted(new RestartWorkflowAction(this)).subscribeOn(rx.schedulers.Schedulers.computation()).subscribe();
    }

    @Subscribe
    public final void handleCyclicStartEvent(OnCyclicDiagnosisStartEvent event) {
        // Hops to an io thread so the bus poster is not blocked while the synchronized start waits
        // for the lock or runs.
        Observable.just((Object) null).observeOn(rx.schedulers.Schedulers.io()).subscribeOn(rx.schedulers.Schedulers.io()).subscribe(new StartCyclicAction(this));
    }

    @Subscribe
    public final void handleCyclicStopEvent(OnCyclicDiagnosisStopEvent event) {
        // Uses the same pattern for stop, including the stop events posted from canHandle.
        Observable.just((Object) null).observeOn(rx.schedulers.Schedulers.io()).subscribeOn(rx.schedulers.Schedulers.io()).subscribe(new StopCyclicAction(this));
    }
}
