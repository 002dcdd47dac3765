package com.ixtatia.mercedesproadapterapp.android.domain.eventbus.event;

/**
 * The user's current vehicle is now the one with this VIN.
 */
public class OnCurrentVehicleChangedEvent extends AppEvent {

    private final String vin;

    public OnCurrentVehicleChangedEvent(String vin) {
        this.vin = vin;
    }
}
