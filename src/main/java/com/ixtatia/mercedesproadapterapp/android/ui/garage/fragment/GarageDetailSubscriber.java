package com.ixtatia.mercedesproadapterapp.android.ui.garage.fragment;

import com.ixtatia.mercedesproadapterapp.android.app.manager.vehicle.VehicleManager;
import com.ixtatia.mercedesproadapterapp.android.domain.vehicle.VehicleVO;

/**
 * An {@link rx.Subscriber} implementation for deleting vehicles
 */

final class GarageDetailSubscriber extends rx.Subscriber<Object> {
    final GaragePresenter presenter;
    final VehicleVO vehicle;

    GarageDetailSubscriber(final GaragePresenter presenter, final VehicleVO vehicle) {
        this.presenter = presenter;
        this.vehicle = vehicle;
    }

    /**
     * Sync is stopped before the vehicle is deleted by its VIN. Only then are loading hidden
     * and the multiple-vehicles flag refreshed.
     */
    @Override
    public void onCompleted() {
        final VehicleManager vehicleManager = presenter.vehicleManager;
        final String vehicleLookupId = vehicle.vin;
        presenter.syncHandler.cancel();
        vehicleManager.deleteVehicle(vehicleLookupId);
        presenter.sendToView(HideLoadingAction.getInstance());
        presenter.sendToView(ShowMultipleVehiclesAction.create(this));
    }

    /**
     * On failure nothing is deleted; the view only hides its indicator and shows an error.
     */
    @Override
    public void onError(final Throwable e) {
        presenter.sendToView(HideProgressAction.getInstance());
        presenter.sendToView(ShowErrorAction.getInstance());
    }

    /**
     * Emitted items are ignored; only completion triggers the deletion.
     */
    @Override
    public void onNext(final Object o) {

    }
}
