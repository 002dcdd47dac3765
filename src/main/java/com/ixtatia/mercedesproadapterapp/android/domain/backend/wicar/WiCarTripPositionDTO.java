/*
 * Read-only pair of boxed coordinates; either getter returns null when its field was never filled.
 */
package com.ixtatia.mercedesproadapterapp.android.domain.backend.wicar;

/**
 * WICAR trip position (WGS84 degrees).
 */
public class WiCarTripPositionDTO {

    private Double latitude;

    private Double longitude;

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }
}
