package com.ixtatia.mercedesproadapterapp.android.domain.eventbus.event;

import com.ixtatia.mercedesproadapterapp.android.domain.vehicle.VehicleVO;

/**
 * A stored vehicle was changed. Created and marked-as-deleted vehicles post subtypes of it.
 */
public class OnVehicleModifiedEvent extends AppEvent {

    private final VehicleVO vehicle;

    public OnVehicleModifiedEvent(VehicleVO vehicle) {
        this.vehicle = vehicle;
    }
}
