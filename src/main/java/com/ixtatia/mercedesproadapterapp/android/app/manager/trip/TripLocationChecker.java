package com.ixtatia.mercedesproadapterapp.android.app.manager.trip;

import com.ixtatia.mercedesproadapterapp.android.domain.location.LocationVO;

/**
 * Checks trip end points before distances are computed from them.
 */
public final class TripLocationChecker {

    private TripLocationChecker() {
    }

    /**
     * True for a missing location, a missing coordinate, or a coordinate outside the valid
     * latitude/longitude range.
     */
    public static boolean isInvalid(final LocationVO location) {
        if (location == null || location.latitude == null || location.longitude == null) {
            return true;
        }
        final double latitude = location.latitude;
        final double longitude = location.longitude;
        return Double.isNaN(latitude) || Double.isNaN(longitude)
                || latitude < -90 || latitude > 90 || longitude < -180 || longitude > 180;
    }
}
