/*
 * Vehicle event that adds a vehicle count to the vehicle passed on to the OnVehicleModifiedEvent
 * constructor; the count is stored as given and can be replaced through its setter.
 */
package com.ixtatia.mercedesproadapterapp.android.domain.eventbus.event;

import com.ixtatia.mercedesproadapterapp.android.domain.vehicle.VehicleVO;

public class OnVehicleCreatedEvent extends OnVehicleModifiedEvent {
    private int lastDbVehicleCount;

    public OnVehicleCreatedEvent(VehicleVO vehicle, int lastDbVehicleCount) {
        super(vehicle);
        this.lastDbVehicleCount = lastDbVehicleCount;
    }

    public int getLastDbVehicleCount() {
        return lastDbVehicleCount;
    }

    public void setLastDbVehicleCount(int lastDbVehicleCount) {
        this.lastDbVehicleCount = lastDbVehicleCount;
    }

    @Override
    public String toString() {
        // Prints only the count, not the vehicle passed to the parent constructor.
        return "OnVehicleCreatedEvent{" +
                "lastDbVehicleCount=" + lastDbVehicleCount +
                '}';
    }
}
