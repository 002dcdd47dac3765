/*
 * View action that carries one vehicle to the dashboard view's showVehicleDeletedMessage.
 * showFirstVehicleIfAny creates a new instance for the first sorted vehicle each time, on attach
 * and after a sync or a deletion.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.dashboard;

import com.ixtatia.mercedesproadapterapp.android.domain.vehicle.VehicleVO;

import net.grandcentrix.thirtyinch.TiView;
import net.grandcentrix.thirtyinch.ViewAction;

final class ShowVehicleAction implements ViewAction {

    private final VehicleVO vehicle;

    private ShowVehicleAction(final VehicleVO vehicle) {
        this.vehicle = vehicle;
    }

    public static ViewAction of(final VehicleVO vehicle) {
        return new ShowVehicleAction(vehicle);
    }

    @Override
    public final void call(final TiView tiView) {
        ((DashboardView) tiView).showVehicleDeletedMessage(vehicle);
    }
}
