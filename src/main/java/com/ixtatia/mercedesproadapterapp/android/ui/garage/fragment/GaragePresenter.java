/*
 * Shows one vehicle at a time from an id list, with previous and next enabled according to its
 * position. loadSelectedVehicle fetches the vehicle at selectedIndex from the vehicle manager. It
 * maps that vehicle's fields and enum values into a GarageDetailState under a lock and publishes
 * the state. renderView copies that state into the GarageView under the same lock. Several fields
 * are package-visible so that GarageDetailSubscriber and ShowMultipleVehiclesAction can reach the
 * manager, sync handler and id list.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.garage.fragment;

import android.support.annotation.NonNull;

import com.ixtatia.mercedesproadapterapp.android.R;
import com.ixtatia.mercedesproadapterapp.android.app.handler.sync.vehicle.VehicleSyncHandler;
import com.ixtatia.mercedesproadapterapp.android.app.manager.diagnosis.SessionManager;
import com.ixtatia.mercedesproadapterapp.android.app.manager.vehicle.VehicleManager;
import com.ixtatia.mercedesproadapterapp.android.domain.vehicle.VehicleVO;
import com.ixtatia.mercedesproadapterapp.android.ui.common.mvp.BasePresenter;

import java.util.List;

import rx.Scheduler;

/**
 * Presenter for the Garage Fragment
 */

public final class GaragePresenter extends BasePresenter<GarageView> {
    SessionManager vehicleStore;
    VehicleManager vehicleManager;
    /**
     * This class never assigns selectedIndex or vehicleIds. Both must be set before
     * loadSelectedVehicle, and the index must lie within the list or get throws.
     */
    int selectedIndex;
    List<Long> vehicleIds;
    final VehicleSyncHandler syncHandler;
    private GarageDetailState viewState = new GarageDetailState();

    public GaragePresenter(final Scheduler backgroundScheduler, SessionManager vehicleStore, VehicleManager vehicleManager, final VehicleSyncHandler syncHandler) {
        super(backgroundScheduler);
        this.vehicleStore = vehicleStore;
        this.vehicleManager = vehicleManager;
        this.syncHandler = syncHandler;
    }

    @Override
    public void onAttachView(@NonNull GarageView view) {
        super.attachViewAndBind(view, viewState);
    }

    @Override
    public void renderView(@NonNull GarageView view) {
        // Locking on viewState means the view never reads a state that loadSelectedVehicle is
        // partway through writing.
        synchronized (viewState) {
            view.setVehicleVin(viewState.plate);
            view.setVehicleName(viewState.model);
            view.setVehicleModel(viewState.vin);
            view.setFuelTypeText(viewState.fuelType);
            view.setGearboxTypeText(viewState.gearbox);
            view.showVehicleType(viewState.nextServiceInfo);
            view.setNextEnabled(viewState.nextVehicleEnabled);
            view.setPreviousEnabled(viewState.previousVehicleEnabled);
        }
    }

    /**
     * Loads the information of the selected vehicle
     */
    public void loadSelectedVehicle() {
        final VehicleVO selected = vehicleManager.getVehicleById(vehicleIds.get(selectedIndex));
        synchronized (viewState) {
            // For three ids, index 0 disables previous and enables next (0 < 2), while index 2
            // enables previous and disables next.
            viewState.previousVehicleEnabled = selectedIndex > 0;
            viewState.nextVehicleEnabled = selectedIndex < vehicleIds.size() - 1;
            viewState.plate = selected.plate;
            viewState.model = selected.model;
            viewState.vin = selected.vin;
            // Without a status, the next-service info is set from two nulls rather than kept from
            // the vehicle shown before.
            if (selected.status != null) {
                viewState.setNextService(selected.status.serviceIntervalDays, selected.status.serviceIntervalKm);
            } else {
                viewState.setNextService(null, null);
            }
            if (selected.fuelType != null) {
                switch (selected.fuelType) {
                    case GASOLINE:
                        viewState.fuelType = R.string.garageFuelTypeGasoline;
                        break;
                    case DIESEL:
                        viewState.fuelType = R.string.garageFuelTypeDiesel;
                        break;
                    default:
                        // Any value other than GASOLINE or DIESEL gives -1, and so does a null
                        // fuel type, so each path overwrites what the previous vehicle left.
                        viewState.fuelType = -1;
                        break;
                }
            } else {
                viewState.fuelType = -1;
            }
            if (selected.gearbox != null) {
                switch (selected.gearbox) {
                    case AUTOMATIC:
                        viewState.gearbox = R.string.garageGearboxTypeAuto;
                        break;
                    case MANUAL:
                        viewState.gearbox = R.string.garageGearboxTypeManual;
                        break;
                    default:
                        viewState.gearbox = -1;
                        break;
                }
            } else {
                viewState.gearbox = -1;
            }
            viewState.publishState();
        }
    }
}
