/*
 * Snackbar action for the vehicle-deleted message. On click it cancels the vehicle sync through
 * the presenter's handler and then deletes the captured vehicle by its VIN through the vehicle
 * manager.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.dashboard;

import android.view.View;

import com.ixtatia.mercedesproadapterapp.android.domain.vehicle.VehicleVO;

final class VehicleRemoveClickListener implements View.OnClickListener {

    private final DashboardFragment fragment;
    private final VehicleVO vehicle;

    private VehicleRemoveClickListener(DashboardFragment fragment, VehicleVO vehicle) {
        this.fragment = fragment;
        // The vehicle is captured when the snackbar is built, so the click deletes that one even
        // if the selection changes meanwhile.
        this.vehicle = vehicle;
    }

    public static View.OnClickListener create(DashboardFragment fragment, VehicleVO vehicle) {
        return new VehicleRemoveClickListener(fragment, vehicle);
    }

    /**
     * Called when a view has been clicked.
     *
     * @param view The view that was clicked.
     */
    @Override
    public final void onClick(View view) {
        DashboardPresenter presenter = (DashboardPresenter) fragment.getPresenter();
        presenter.vehicleSyncHandler.cancel();
        presenter.vehicleManager.deleteVehicle(vehicle.vin);
    }

}
