/*
 * Observer that the handler's start registers on the Bluetooth state model. Every notification,
 * whatever its argument, switches ignition off in the ignition model and then asks the handler to
 * log vehicle use. Logging only acts when OBD is disconnected and the VIN is set.
 */
package com.ixtatia.mercedesproadapterapp.android.app.handler.diagnosis;

import java.util.Observable;
import java.util.Observer;

/**
 * Resets the ignition state and logs vehicle use
 *
 */

final class ModelResetObserver implements Observer {

    private final GlobalDiagnosisModelHandler handler;

    private ModelResetObserver(GlobalDiagnosisModelHandler handler) {
        this.handler = handler;
    }

    public static Observer create(GlobalDiagnosisModelHandler handler) {
        return new ModelResetObserver(handler);
    }

    @Override
    public void update(Observable observable, Object o) {
        handler.ignitionChangeModel.setIgnitionOn(false);
        handler.logVehicleUse(); //log that vehicle is used
    }
}
