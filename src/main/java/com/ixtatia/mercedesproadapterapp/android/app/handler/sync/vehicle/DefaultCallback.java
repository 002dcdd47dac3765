/*
 * Holds one stateless Callback2 implementation that every caller shares through getInstance.
 */
package com.ixtatia.mercedesproadapterapp.android.app.handler.sync.vehicle;

import android.support.annotation.NonNull;

import com.ixtatia.mercedesproadapterapp.android.app.manager.vehicle.VehicleManager;

final class DefaultCallback implements VehicleManager.Callback2 {

    /**
     * Built eagerly when the class loads, so getInstance never returns null.
     */
    private static final DefaultCallback INSTANCE = new DefaultCallback();

    private DefaultCallback() {
        //
        // nothing to do here
        //
    }

    @NonNull
    public static VehicleManager.Callback2 getInstance() {
        return INSTANCE;
    }
}
