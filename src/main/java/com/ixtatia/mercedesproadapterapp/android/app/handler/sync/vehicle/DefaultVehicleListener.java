/*
 * Holds one stateless Listener implementation for the vehicle manager, shared by every caller
 * through getInstance.
 */
package com.ixtatia.mercedesproadapterapp.android.app.handler.sync.vehicle;

import android.support.annotation.NonNull;

import com.ixtatia.mercedesproadapterapp.android.app.manager.vehicle.VehicleManager;

final class DefaultVehicleListener implements VehicleManager.Listener {

    private static final DefaultVehicleListener INSTANCE = new DefaultVehicleListener();

    /**
     * Private, so the eagerly built INSTANCE stays the only one.
     */
    private DefaultVehicleListener() {
        //
        // nothing to do here
        //
    }

    @NonNull
    public static VehicleManager.Listener getInstance() {
        return INSTANCE;
    }
}
