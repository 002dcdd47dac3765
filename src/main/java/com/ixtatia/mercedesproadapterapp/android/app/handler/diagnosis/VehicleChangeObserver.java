/*
 * Observer that the handler's start registers on the ignition model. Every notification, whatever
 * its argument, passes the allowed state of the session manager's current VIN to the ignition
 * listener, and IgnitionHandler does nothing when that state is false.
 */
package com.ixtatia.mercedesproadapterapp.android.app.handler.diagnosis;

import java.util.Observable;
import java.util.Observer;

/**
 * Observer to get Vehicle events from ignitionChangeModel
 * starts the {@link IgnitionHandler}
 *
 */

final class VehicleChangeObserver implements Observer {

    private final GlobalDiagnosisModelHandler handler;

    private VehicleChangeObserver(GlobalDiagnosisModelHandler handler) {
        this.handler = handler;
    }

    public static Observer create(GlobalDiagnosisModelHandler handler) {
        return new VehicleChangeObserver(handler);
    }

    @Override
    public void update(Observable observable, Object o) {

       String vin = handler.connectionManager.getVin();
       handler.ignitionListener.handleIgnition(handler.isVehicleAllowed(vin));
    }
}
