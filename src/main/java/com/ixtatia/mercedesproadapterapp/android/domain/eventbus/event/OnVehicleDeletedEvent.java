package com.ixtatia.mercedesproadapterapp.android.domain.eventbus.event;

/**
 * The vehicle with this VIN was removed from the database.
 */
public class OnVehicleDeletedEvent extends AppEvent {

    private final String vin;

    public OnVehicleDeletedEvent(String vin) {
        this.vin = vin;
    }
}
