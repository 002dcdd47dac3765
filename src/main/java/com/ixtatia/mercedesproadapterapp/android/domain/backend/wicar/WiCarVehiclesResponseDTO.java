package com.ixtatia.mercedesproadapterapp.android.domain.backend.wicar;

import java.util.List;

/**
 * Reply of GET drivers/{id}/drivenVehicles: the VINs the driver has driven.
 */
public class WiCarVehiclesResponseDTO {

    private List<String> vehicle;

    public List<String> getVehicle() {
        return vehicle;
    }
}
