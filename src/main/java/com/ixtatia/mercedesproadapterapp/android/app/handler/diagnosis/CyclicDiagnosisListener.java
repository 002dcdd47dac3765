/*
 * Reacts to adapter status events from the data store, where the handler's start registers it, but
 * only for an allowed vehicle. It finishes cyclic diagnosis setup and posts a start event while
 * the adapter is not connected, and it mirrors Bluetooth state into the Bluetooth state model. The
 * checks are independent, so one event can trigger several of them.
 */
package com.ixtatia.mercedesproadapterapp.android.app.handler.diagnosis;

import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.event.OnCyclicDiagnosisStartEvent;
import com.caltelix.cc.aftermarket.app.android.framework.util.BluetoothEvent;
import com.caltelix.cc.aftermarket.app.android.framework.util.EventListener;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclediagnosis.ConnectionProblem;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclediagnosis.ConnectionState;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclediagnosis.ConnectionStatus;

/**
 * Listener for obd connection changes
 *
 */

final class CyclicDiagnosisListener implements EventListener {

    private final GlobalDiagnosisModelHandler handler;

    CyclicDiagnosisListener(GlobalDiagnosisModelHandler handler) {
        this.handler = handler;
    }


    @Override
    public void onEvent(BluetoothEvent bluetoothEvent) {
        ConnectionStatus status = handler.connectionManager.getDataStore().getAdapter();
        String vin = handler.connectionManager.getVin();
        // isVehicleAllowed is false for an unauthenticated user, an empty or unknown VIN, an
        // enabled update toggle or a blocked user id, and the event is then dropped.
        if (handler.isVehicleAllowed(vin)) {
            if (!status.isConnected()) {
                handler.cyclicDiagnosisModel.finishSetup();
                handler.eventBus.post(new OnCyclicDiagnosisStartEvent());
            }
            // States other than these two leave the Bluetooth flag unchanged. For example, a
            // PROBLEM state with any other problem sets it neither false nor true.
            if (ConnectionState.PROBLEM == status.getState() &&
                    ConnectionProblem.BLUETOOTH_DISABLED == status.getProblem()) {
                handler.diagnosisStateModel.setBluetoothEnabled(false);

            }

            if (ConnectionState.CONNECTED == status.getState()) {
                handler.diagnosisStateModel.setBluetoothEnabled(true); //update model
            }

            int errorCode = status.getErrorCode();
            switch (errorCode) {
                // Error code 2 switches ignition off in the ignition model, and every other code
                // falls to the empty default.
                case 2:
                    handler.ignitionChangeModel.setIgnitionOn(false); //stop the ignition event
                    break;
                default:
            }

        }
    }


}
