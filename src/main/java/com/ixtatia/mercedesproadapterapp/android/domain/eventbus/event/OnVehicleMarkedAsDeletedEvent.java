/*
 * Vehicle event that adds a flag telling whether the vehicle passed on to the
 * OnVehicleModifiedEvent constructor is the current vehicle; the flag is set at construction and
 * can be changed through setIsCurrentVehicle.
 */
package com.ixtatia.mercedesproadapterapp.android.domain.eventbus.event;

import com.ixtatia.mercedesproadapterapp.android.domain.vehicle.VehicleVO;

public class OnVehicleMarkedAsDeletedEvent extends OnVehicleModifiedEvent {

    private boolean isCurrentVehicle;

    public OnVehicleMarkedAsDeletedEvent(VehicleVO vehicle, boolean isCurrentVehicle) {
        super(vehicle);
        this.isCurrentVehicle = isCurrentVehicle;
    }

    public boolean isCurrentVehicle() {
        return isCurrentVehicle;
    }

    public void setIsCurrentVehicle(boolean isCurrentVehicle) {
        this.isCurrentVehicle = isCurrentVehicle;
    }
}
