/*
 * Shows a flat list of trips, where each null entry becomes a merge placeholder row instead of a
 * trip row. getItemViewType picks the view type from whether the entry is null, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder fills only trip rows. The adapter keeps the
 * list it is given, so later changes to that list show up through its position lookups.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.driverslog.recycleview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixtatia.mercedesproadapterapp.android.R;
import com.ixtatia.mercedesproadapterapp.android.ui.driverslog.DriversLogModelTrip;
import com.ixtatia.mercedesproadapterapp.android.ui.driverslog.recycleview.viewholder.TripListStickyViewHolder;

import java.util.ArrayList;

import org.zakariya.stickyheaders.SectioningAdapter;

/**
 * Plain list of trips; null entries are shown as merge placeholders.
 */
public final class TripRecyclerAdapter extends RecyclerView.Adapter {
	final int viewTypeTrip = 0;
	final int viewTypePlaceholder = 1;
	public boolean selectable;
	private final ArrayList<DriversLogModelTrip> trips;
	private final Context context;

	public TripRecyclerAdapter(final Context context, final ArrayList<DriversLogModelTrip> trips) {
		this.trips = trips;
		this.context = context;
	}

	@Override
	public final int getItemViewType(final int position) {
		// A null at position gives the placeholder type, for example trips [a, null, b] give types
		// 0, 1, 0.
		return trips.get(position) == null ? viewTypePlaceholder : viewTypeTrip;
	}

	@Override
	public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
		SectioningAdapter.ItemViewHolder itemHolder = ((SectioningAdapter.ItemViewHolder) holder);
		// Placeholder rows have no trip to show, so their holders are left unbound.
		if (trips.get(position) != null) {
			((TripListStickyViewHolder) itemHolder).bind(trips.get(position));
		}
	}

	@Override
	public final int getItemCount() {
		return trips.size();
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
		// Placeholders get a plain ItemViewHolder, while trips get a TripListStickyViewHolder,
		// which the cast in onBindViewHolder relies on.
		if (viewType == viewTypePlaceholder) {
			View view = (View) LayoutInflater
				.from(context)
				.inflate(R.layout.item_trip_merge_placeholder, parent, false);

			return new SectioningAdapter.ItemViewHolder(view);

		} else {
			View view = LayoutInflater.from(context).inflate(R.layout.item_trip, parent, false);
			TripListStickyViewHolder holder = new TripListStickyViewHolder(context, view, null, null, true);
			// selectable is read only when a holder is created, so setting it later affects only
			// holders created after that.
			holder.plateHidden = selectable;
			return holder;

		}
	}
}
