/*
 * Static helpers for trip data: combining several trips into one MULTI trip, and testing whether a
 * location lies at or near coordinate zero.
 */
package com.ixtatia.mercedesproadapterapp.android.app.manager.trip;

import com.ixtatia.mercedesproadapterapp.android.domain.location.LocationVO;
import com.ixtatia.mercedesproadapterapp.android.domain.trip.TripDataType;
import com.ixtatia.mercedesproadapterapp.android.domain.trip.TripVO;

import java.util.List;

public final class TripUtils {
	/**
	 * Takes departure time and location from the earliest departing trip, and arrival data,
	 * licence plate, vin, user and trip type from the latest arriving one. Distances are summed,
	 * and source and target are the given names. The list must be non-empty, since the first
	 * element is read unconditionally. Example: departures 8:00 and 9:00, arrivals 10:00 and 9:30,
	 * distances 5 and 7 give 8:00 to 10:00 over 12. Ties keep the trip already chosen.
	 */
	public static TripVO mergeTrips(List<TripVO> list, String source, String target) {
		TripVO fixedTrip = new TripVO();
		TripVO dataSourceTrip;
		double distance = 0.0d;
		int size = list.size();
		TripVO maxStartDateTrip = (TripVO) list.get(0);
		int i = 1;
		// earliest departure
		while (i < size) {
			dataSourceTrip = (TripVO) list.get(i);
			if (maxStartDateTrip.departureTime.getTime() <= dataSourceTrip.departureTime.getTime()) {
				dataSourceTrip = maxStartDateTrip;
			}
			i++;
			maxStartDateTrip = dataSourceTrip;
		}
		fixedTrip.departureTime = maxStartDateTrip.departureTime;
		fixedTrip.departureLocation = maxStartDateTrip.departureLocation;
		fixedTrip.sourceName = source;
		fixedTrip.targetName = target;
		i = 0;
		// latest arrival, starting from the earliest departing trip
		while (i < size) {
			dataSourceTrip = (TripVO) list.get(i);
			if (maxStartDateTrip.arrivalTime.getTime() < dataSourceTrip.arrivalTime.getTime()) {
				maxStartDateTrip = dataSourceTrip;
			}
			i++;
		}
		fixedTrip.arrivalTime = maxStartDateTrip.arrivalTime;
		fixedTrip.arrivalLocation = maxStartDateTrip.arrivalLocation;
		for (i = 0; i < size; i++) {
			distance += ((TripVO) list.get(i)).distance;
		}
		fixedTrip.distance = distance;
		fixedTrip.tripDataType = TripDataType.MULTI;
		fixedTrip.licensePlate = maxStartDateTrip.licensePlate;
		fixedTrip.vin = maxStartDateTrip.vin;
		fixedTrip.user = maxStartDateTrip.user;
		fixedTrip.tripType = maxStartDateTrip.tripType;
		return fixedTrip;
	}

	/**
	 * A null location or a missing coordinate also counts as zero. Otherwise both coordinates must
	 * lie within 0.1 of zero: (0.05, -0.02) gives true, (0.05, 0.5) gives false.
	 */
	public static boolean isZeroPosition(LocationVO location) {
		if (location == null || location.longitude == null || location.latitude == null) {
			return true;
		}
		if (!isNearZero(location.longitude.doubleValue()) || !isNearZero(location.latitude.doubleValue())) {
			return false;
		}
		return true;
	}
    private static boolean isNearZero(double dbl) {
        // 0.1f is a float widened to double, so the bound is slightly above 0.1.
        return Math.abs(dbl) < 0.1f;
    }
}
