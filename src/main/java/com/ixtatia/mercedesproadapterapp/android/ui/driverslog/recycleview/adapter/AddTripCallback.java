package com.ixtatia.mercedesproadapterapp.android.ui.driverslog.recycleview.adapter;

import com.ixtatia.mercedesproadapterapp.android.ui.driverslog.DriversLogModelTrip;

import java.util.List;

/**
 * Used for matching the found trip to the trip instance, which will replace the older trip.
 */
public final class AddTripCallback implements rx.functions.Action3 {

	/**
	 * The found trip is replaced in place, so its section and position stay the same even if the
	 * new trip's departure time differs.
	 */
	private final TripSectioningAdapter adapter;
	private final DriversLogModelTrip trip;
	private final boolean notifyChanges;

	public AddTripCallback(TripSectioningAdapter adapter, DriversLogModelTrip trip) {
		this.adapter = adapter;
		this.trip = trip;
		// Always true, so every replacement is notified.
		this.notifyChanges = true;
	}

	@Override
	public final void call(Object items, Object section, Object item) {
		List<DriversLogModelTrip> list = (List<DriversLogModelTrip>) items;
		Integer sectionIndex = (Integer) section;
		Integer itemIndex = (Integer) item;

		//Replace older entry with new one
		list.set(itemIndex, trip);

		if (notifyChanges) {
			adapter.notifySectionItemChanged(sectionIndex, itemIndex);
		}
	}
}
