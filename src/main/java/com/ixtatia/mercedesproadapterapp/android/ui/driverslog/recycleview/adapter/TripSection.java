/*
 * Holds the trips of one date section and the header-title data that TripSectioningAdapter reads
 * when it binds the section header. The date is given by the caller, and the map of titles is kept
 * as passed.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.driverslog.recycleview.adapter;

import android.content.Context;

import com.ixtatia.mercedesproadapterapp.android.R;
import com.ixtatia.mercedesproadapterapp.android.ui.common.recycleview.PageItems;
import com.ixtatia.mercedesproadapterapp.android.ui.driverslog.DriversLogModelTrip;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Items of a single section of the TripSectioningAdapter model.
 */
public final class TripSection extends PageItems<DriversLogModelTrip> {
	public final List<DriversLogModelTrip> trips = new ArrayList<>();
	/**
	 * Kept as passed, so every section built with the same map shares one set of cached titles
	 * keyed by date.
	 */
	final HashMap<Date, String> headerTitles;
	final String todayTitle;
	final String yesterdayTitle;
	final Context context;
	Date date;

	public TripSection(Context context, HashMap<Date, String> headerTitles, Date date) {
		this.context = context;
		this.headerTitles = headerTitles;

		// Both localized titles are read once, when the section is created.
		todayTitle = context.getString(R.string.messagingTodayTitle);
		yesterdayTitle = context.getString(R.string.messagingYesterdayTitle);

		this.date = date;
	}

	/**
	 * @return The number of items in this section.
	 */
	public final int getTripCount() {
		return trips == null ? 0 : trips.size();
	}

	@Override
	public final List<DriversLogModelTrip> getItems() {
		// Returns the section's own list, so adding or removing through it changes the section
		// directly.
		return trips;
	}
}
