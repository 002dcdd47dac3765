/*
 * Wires app-wide diagnosis state. start hooks ten helpers, five EventListeners on session manager
 * sources and five Observers on the shared models, and each helper keeps a reference back to this
 * handler and uses its package-visible fields. Framework events flow through the listeners into
 * the models, and observers on the models log vehicle use, reset the session manager, show the
 * blocked notification or call the ignition listener. isVehicleAllowed is the common gate, and
 * updateDiagnosisModels and logVehicleUse are the shared actions.
 */
package com.ixtatia.mercedesproadapterapp.android.app.handler.diagnosis;

import com.ixtatia.mercedesproadapterapp.android.app.manager.blockedadapter.BlockedAdapterManager;
import com.ixtatia.mercedesproadapterapp.android.app.manager.diagnosis.SessionManager;
import com.ixtatia.mercedesproadapterapp.android.app.manager.user.UserManager;
import com.ixtatia.mercedesproadapterapp.android.app.manager.vehicle.VehicleManager;
import com.ixtatia.mercedesproadapterapp.android.domain.diagnosis.DataId;
import com.ixtatia.mercedesproadapterapp.android.domain.diagnosis.model.BlockedAdapterIdModel;
import com.ixtatia.mercedesproadapterapp.android.domain.diagnosis.model.BluetoothStateModel;
import com.ixtatia.mercedesproadapterapp.android.domain.diagnosis.model.IgnitionStateModel;
import com.ixtatia.mercedesproadapterapp.android.domain.diagnosis.model.ObdConnectionStateChangeModel;
import com.ixtatia.mercedesproadapterapp.android.domain.diagnosis.model.SetupRequiredModel;
import com.ixtatia.mercedesproadapterapp.android.domain.diagnosis.model.ToggleModel;
import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.AppEventBus;
import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.event.OnCurrentVehicleChangedEvent;
import com.ixtatia.mercedesproadapterapp.android.ui.common.utils.StringUtils2;
import com.caltelix.cc.aftermarket.app.android.framework.util.EventListener;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclediagnosis.DiagnosisSession;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclediagnosis.DiagnosisValue;

import java.util.Date;
import java.util.Observer;

import javax.inject.Inject;

/**
 * This class is responsible for all diagnosis relevant
 * stuff, which is required for the whole app to have a valid state.
 *
 */
public final class GlobalDiagnosisModelHandler implements DiagnosisLifecycle {

    /**
     * These hold the current helper instances. They stay null until start first runs and are not
     * cleared by stop, so a later start can find the previous ones.
     */
    private EventListener frameworkListener;
    private EventListener vehicleListener;
    private EventListener connectionListener;
    private EventListener blockedListener;
    private EventListener backendListener;
    private Observer connectionObserver;
    private Observer vehicleObserver;
    private Observer modelResetObserver;
    private Observer blockedAdapterObserver;
    private Observer diagnosisEventObserver;

    /**
     * These are package-visible so the listener and observer classes of this package can read and
     * change the models and managers directly.
     */
    final AppEventBus eventBus;
    final SetupRequiredModel cyclicDiagnosisModel;
    final IgnitionStateModel ignitionChangeModel;
    /**
     * While this update toggle is enabled, isVehicleAllowed returns false.
     */
    private final ToggleModel updateStateModel;
    final BluetoothStateModel diagnosisStateModel;
    final BlockedAdapterIdModel blockedAdapterModel;
    final ObdConnectionStateChangeModel connectionStateModel;
    final SessionManager connectionManager;
    /**
     * vehicleHistoryManager answers VIN history questions and schedules deletions, and
     * settingsManager reports authentication and the user.
     */
    private final VehicleManager vehicleHistoryManager;
    private final UserManager settingsManager;
    final BlockedAdapterManager blockedAdapterManager;
    /**
     * VehicleChangeObserver passes the allowed state to this listener.
     */
    final IgnitionStateListener ignitionListener;

    /**
     * The constructor only stores the collaborators, and nothing is registered until start runs.
     */
    @Inject
    public GlobalDiagnosisModelHandler(AppEventBus eventBus, SessionManager connectionManager,
                                       VehicleManager vehicleHistoryManager, UserManager settingsManager,
                                       SetupRequiredModel cyclicDiagnosisModel, IgnitionStateModel ignitionChangeModel,
                                       ToggleModel updateStateModel, BlockedAdapterManager blockedAdapterManager,
                                       BluetoothStateModel diagnosisStateModel, BlockedAdapterIdModel blockedAdapterModel,
                                       ObdConnectionStateChangeModel connectionStateModel, IgnitionStateListener ignitionListener) {
        this.eventBus = eventBus;
        this.cyclicDiagnosisModel = cyclicDiagnosisModel;
        this.ignitionChangeModel = ignitionChangeModel;
        this.updateStateModel = updateStateModel;
        this.diagnosisStateModel = diagnosisStateModel;
        this.blockedAdapterModel = blockedAdapterModel;
        this.connectionStateModel = connectionStateModel;
        this.connectionManager = connectionManager;
        this.vehicleHistoryManager = vehicleHistoryManager;
        this.settingsManager = settingsManager;
        this.blockedAdapterManager = blockedAdapterManager;
        this.ignitionListener = ignitionListener;
    }


    @Override
    public final void start() {
        // Calling stop first removes the eight helpers that stop handles, so a second start does
        // not register them twice.
        stop();

        // Start event listener for top level (e.g. bluetooth status)
        frameworkListener = new FrameworkStateListener(this);
        connectionManager.getObdConnection().getDiagnosisItem().addObserver(frameworkListener);

        // event listener to see if there is new data available
        vehicleListener = new DiagnosisUpdateListener(this);
        connectionManager.getObdConnection().getSession().addObserver(vehicleListener);

        // remove connection listener, if there was a previous one
        if (connectionListener != null) {
            // stop does not handle the adapter listener, so this step is what keeps repeated start
            // calls to a single CyclicDiagnosisListener.
            connectionManager.getDataStore().getAdapter().removeObserver(connectionListener);
        }

        // event listener for cyclic diagnosis
        connectionListener = new CyclicDiagnosisListener(this);
        connectionManager.getDataStore().getAdapter().addObserver(connectionListener);

        // event listener for blocked adapter
        blockedListener = new BlockedAdapterListener(this);
        connectionManager.getDataStore().getDiagnosisSession().addObserver(blockedListener);

        // event listener for backend upload
        backendListener = new BackendUploadListener(this);
        connectionManager.getUserSession().getConnectionLimits().addObserver(backendListener);

        // observer to get ignition update
        vehicleObserver = VehicleChangeObserver.create(this);
        // VehicleChangeObserver calls the ignition listener on every notification of this model.
        ignitionChangeModel.addObserver(vehicleObserver);

        // observer for bluetooth status
        modelResetObserver = ModelResetObserver.create(this);
        // ModelResetObserver reacts to every notification of this model, whatever its argument.
        diagnosisStateModel.addObserver(modelResetObserver);

        // observer for blocked adapter
        blockedAdapterObserver = BlockedAdapterObserver.create(this);
        blockedAdapterModel.addObserver(blockedAdapterObserver);

        // observer for cyclic diagnosis event
        diagnosisEventObserver = DiagnosisEventObserver.create(this);
        cyclicDiagnosisModel.addObserver(diagnosisEventObserver);

        // remove connection observer, if there was a previous one
        if (connectionObserver != null) {
            // As with the adapter listener, stop leaves this observer in place, so start deletes
            // the previous one here.
            connectionStateModel.deleteObserver(connectionObserver);
        }

        // observer for obd connection state change
        connectionObserver = ConnectionChangeObserver.create(this);
        connectionStateModel.addObserver(connectionObserver);
    }

    /**
     * log vehicle use by storing the vin together with the current date
     */
    final void logVehicleUse() {
        if (!connectionManager.isObdConnected()) { //only if OBD is disconnected
            String vin = connectionManager.getVin();
            // The VIN must be non-empty. The session manager's VIN and the current date then go to
            // scheduleVehicleDeletion, so callers need not check either condition themselves.
            if (!StringUtils2.isNullOrEmpty(vin)) {
                vehicleHistoryManager.scheduleVehicleDeletion(vin, new Date());
            }
        }
    }

    @Override
    public final void stop() {

        // Each removal is skipped while its field is null, so stop may run before any start, as
        // start itself does at its beginning.
        if (blockedAdapterObserver != null) {
            blockedAdapterModel.deleteObserver(blockedAdapterObserver);
        }
        if (diagnosisEventObserver != null) {
            cyclicDiagnosisModel.deleteObserver(diagnosisEventObserver);
        }
        if (vehicleObserver != null) {
            ignitionChangeModel.deleteObserver(vehicleObserver);
        }
        if (modelResetObserver != null) {
            diagnosisStateModel.deleteObserver(modelResetObserver);
        }
        if (blockedListener != null) {
            connectionManager.getDataStore().getDiagnosisSession().removeObserver(blockedListener);
        }
        if (backendListener != null) {
            connectionManager.getUserSession().getConnectionLimits().removeObserver(backendListener);
        }
        if (vehicleListener != null) {
            connectionManager.getObdConnection().getSession().removeObserver(vehicleListener);
        }
        if (frameworkListener != null) {
            connectionManager.getObdConnection().getDiagnosisItem().removeObserver(frameworkListener);
        }

    }

    /**
     * Sets the last set of values in the diagnosis data repository as current values.
     */
    synchronized final void updateDiagnosisModels() {
        DiagnosisSession session = connectionManager.getObdConnection().getSession();
        // The method is synchronized on this handler, so concurrent session events run it one at a
        // time. Without a session or a report it does nothing.
        if (session != null && session.getReport() != null) {
            String vin = connectionManager.getVin();
            // ignition holds the session manager's OBD connection flag, and when it is false
            // vehicle use is logged before the allowed check.
            boolean ignition = connectionManager.isObdConnected();
            if (!ignition) {
                logVehicleUse();
            }
            if (isVehicleAllowed(vin)) {

                // Ignition is read from the report only while OBD is connected and a user is
                // authenticated and present.
                if (ignition && settingsManager.isAuthenticated()) {
                    if (settingsManager.getUser() != null) {
                        //update ignition state from dataId
                        DiagnosisValue ignValue = session.getReport().findDiagnosis(DataId.IGNITION_STATE.value);
                        if (ignValue != null && ignValue.getValue() != null) {
                            // Values of any other type leave the ignition model unchanged. For
                            // example, a Boolean false sets ignition off, while a string value
                            // does nothing.
                            if (ignValue.getValue() instanceof Boolean) {
                                ignitionChangeModel.setIgnitionOn((boolean) ignValue.getValue());
                            }
                        }
                    }

                }
            } else {
                // For a vehicle that is not allowed, a change event is posted when the VIN differs
                // from the current one. Either may be null (no current vehicle before the first
                // setup); a null VIN then differs from a current one and the event carries null.
                String currentVIN = vehicleHistoryManager.getCurrentVin();
                if (!java.util.Objects.equals(currentVIN, vin)) {
                    eventBus.post(new OnCurrentVehicleChangedEvent(vin));
                }

            }
        }
    }

    /**
     * All five conditions must hold. Because && short-circuits, an unauthenticated user gets false
     * without a vehicle history lookup, and an empty VIN never reaches hasVehicle. The cyclic
     * listener, the ignition observer and updateDiagnosisModels all use this check.
     */
    final boolean isVehicleAllowed(String vin) {
        return settingsManager.isAuthenticated()
                && !StringUtils2.isNullOrEmpty(vin)
                && vehicleHistoryManager.hasVehicle(vin)
                && !updateStateModel.isEnabled()
                && !blockedAdapterManager.isBlocked(connectionManager.getUserId());

    }
}
