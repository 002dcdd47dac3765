package com.ixtatia.mercedesproadapterapp.android.ui.driverslog.recycleview.adapter;

import com.ixtatia.mercedesproadapterapp.android.ui.driverslog.DriversLogModelTrip;

import java.util.List;

/**
 * Used for matching the found trip to the trip instance, which will be removed from the adapter.
 */
final class RemoveTripCallback implements rx.functions.Action3 {
	private final TripSectioningAdapter adapter;
	private final boolean notifyChanges;

	RemoveTripCallback(TripSectioningAdapter adapter) {
		this.adapter = adapter;
		this.notifyChanges = true;
	}

	@Override
	public final void call(Object items, Object section, Object item) {
		List<DriversLogModelTrip> list = (List<DriversLogModelTrip>) items;
		Integer sectionIndex = (Integer) section;
		Integer itemIndex = (Integer) item;

		// intValue() selects remove(int). Passing the Integer itself would call remove(Object) and
		// remove by equality instead.
		list.remove(itemIndex.intValue());

		if (notifyChanges && list.size() == 0) {
			adapter.notifySectionItemRemoved(sectionIndex, itemIndex);
		}

		//Remove the section once it is empty
		if (list.size() == 0) {
			// intValue() removes the section by index rather than by equality.
			adapter.sections.remove(sectionIndex.intValue());

			if (notifyChanges) {
				adapter.notifySectionRemoved(sectionIndex);
			}

		} else {
			// The new last item gets an invisible divider, and its predecessor is reset to visible.
			adapter.updateSectionFlags(list, sectionIndex, list.size() - 1);

			if (notifyChanges) {
				adapter.notifySectionItemRemoved(sectionIndex, itemIndex);
			}
		}
	}
}
