package com.ixtatia.mercedesproadapterapp.android.app.manager.trip;

import com.ixtatia.mercedesproadapterapp.android.domain.trip.TripDataType;
import com.ixtatia.mercedesproadapterapp.android.domain.trip.TripVO;

import java.util.List;

/**
 * Builds the local multi trip that stands for several merged trips.
 */
public final class TripMerger {

    private TripMerger() {
    }

    /**
     * The merged trip starts where the earliest trip departed and ends where the latest one
     * arrived; its distance is the sum of all distances. Vehicle, user and purpose come from the
     * first trip. The identifier is left for the caller to set. trips must not be empty.
     */
    public static TripVO merge(final List<TripVO> trips, final String name, final String description) {
        TripVO first = trips.get(0);
        TripVO earliest = first;
        TripVO latest = first;
        double distance = 0;
        for (final TripVO trip : trips) {
            distance += trip.distance;
            if (trip.departureTime != null && (earliest.departureTime == null
                    || trip.departureTime.before(earliest.departureTime))) {
                earliest = trip;
            }
            if (trip.arrivalTime != null && (latest.arrivalTime == null
                    || trip.arrivalTime.after(latest.arrivalTime))) {
                latest = trip;
            }
        }
        final TripVO merged = new TripVO(null, TripDataType.MULTI, first.licensePlate, first.vin,
                first.tripType, distance, earliest.departureTime, earliest.departureLocation,
                latest.arrivalTime, latest.arrivalLocation, first.user);
        merged.targetName = name;
        merged.sourceName = description;
        return merged;
    }
}
