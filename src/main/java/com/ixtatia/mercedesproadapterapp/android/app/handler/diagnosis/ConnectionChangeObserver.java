/*
 * Logs vehicle use through the handler when the OBD connection state model reports a change and
 * the model then says it is not connected.
 */
package com.ixtatia.mercedesproadapterapp.android.app.handler.diagnosis;

import com.ixtatia.mercedesproadapterapp.android.domain.diagnosis.model.ObdConnectionStateChangeModel;

import java.util.Observable;
import java.util.Observer;

/**
 * Handles obd connection state change, currently for just logging vehicle use in this case
 *
 */

final class ConnectionChangeObserver implements Observer {

    private final GlobalDiagnosisModelHandler handler;

    private ConnectionChangeObserver(GlobalDiagnosisModelHandler handler) {
        this.handler = handler;
    }

    public static Observer create(GlobalDiagnosisModelHandler handler) {
        return new ConnectionChangeObserver(handler);
    }

    @Override
    public void update(Observable observable, Object o) {
        // This is an identity comparison: only the CONNECTION_CHANGED trigger object passes, and
        // any other argument, null included, does nothing.
        if (o == ObdConnectionStateChangeModel.TriggerModel.CONNECTION_CHANGED) {
            // logVehicleUse checks the session manager's own OBD state and the VIN again before it
            // schedules anything.
            if (!handler.connectionStateModel.isConnected()) {
                handler.logVehicleUse();
            }
        }
    }
}
