package com.ixtatia.mercedesproadapterapp.android.ui.driverslog.recycleview.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixtatia.mercedesproadapterapp.android.R;
import com.ixtatia.mercedesproadapterapp.android.domain.settings.user.UserSettings;
import com.ixtatia.mercedesproadapterapp.android.domain.trip.TripVO;
import com.ixtatia.mercedesproadapterapp.android.ui.common.recycleview.BaseStickyPaginationAdapter;
import com.ixtatia.mercedesproadapterapp.android.ui.common.utils.LocaleUtils;
import com.ixtatia.mercedesproadapterapp.android.ui.driverslog.DriversLogModelTrip;
import com.ixtatia.mercedesproadapterapp.android.ui.driverslog.recycleview.viewholder.TripListProgressViewHolder;
import com.ixtatia.mercedesproadapterapp.android.ui.driverslog.recycleview.viewholder.TripListStickyHeaderViewHolder;
import com.ixtatia.mercedesproadapterapp.android.ui.driverslog.recycleview.viewholder.TripListStickyViewHolder;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import net.grandcentrix.thirtyinch.distinctuntilchanged.HashComparator;

import rx.Observable;

/**
 * Groups trips into one section per day. Every section has a header and no footer, and a trailing
 * null in the last section stands for the loading row.
 */
public final class TripSectioningAdapter
	extends BaseStickyPaginationAdapter<DriversLogModelTrip, TripSection> {

	public final HashComparator tripComparator = new HashComparator();
	public final HashSet<TripListStickyViewHolder> viewHolders = new HashSet<>();
	private final HashMap<Date, String> headerTitleCache = new HashMap<>();
	private final LayoutInflater inflater;
	private final Context context;
	public HashSet<Long> selectedIds;
	public boolean selectionEnabled;
	public boolean checkable;
	private int placeholderSectionIndex;
	private int placeholderItemIndex;

	public TripSectioningAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public final void onBindItemViewHolder(ItemViewHolder viewHolder, int sectionIndex, int itemIndex,
		int itemType) {
		// Type 0 is a trip and type 1 is the progress row, as returned by getSectionItemUserType.
		switch (itemType) {
			case 0: // content
				DriversLogModelTrip trip = sections.get(sectionIndex).trips.get(itemIndex);
				final TripListStickyViewHolder tripItemViewHolder = (TripListStickyViewHolder) viewHolder;
				tripItemViewHolder.itemView.setTag(getFlatPosition(sectionIndex, itemIndex));

				tripItemViewHolder.bind(trip);
				break;
			case 1: // progress
				((TripListProgressViewHolder) viewHolder).roundProgressBarView.restartAnimation();
				break;
			default:
				throw new IllegalArgumentException("unrecognized viewType: " + itemType
					+ " does not correspond to VIEW_TYPE_CONTENT,VIEW_TYPE_PROGRESS");
		}
	}

	@Override
	public final void onBindHeaderViewHolder(final HeaderViewHolder holder, final int sectionIndex, int headerType) {
		TripListStickyHeaderViewHolder viewHolder = (TripListStickyHeaderViewHolder) holder;
		TripSection section = sections.get(sectionIndex);

		// Titles are cached by section date. Once cached, a title keeps its computed text until
		// clear(), even if the day changes while the list is shown.
		String t = section.headerTitles.get(section.date);
		if (t == null) {
			if (DateUtils.isToday(section.date.getTime())) {
				t = section.todayTitle;
			} else if (com.ixtatia.mercedesproadapterapp.android.ui.common.utils.DateUtils.isYesterday(section.date)) {
				t = section.yesterdayTitle;
			} else {
				t = com.ixtatia.mercedesproadapterapp.android.ui.common.utils.DateUtils.formatDate(section.context,
					section.date,
					com.ixtatia.mercedesproadapterapp.android.ui.common.utils.DateUtils.DateStyle.MEDIUM);
			}
			section.headerTitles.put(section.date, t);
		}

		int sectionStart = getSectionStartPosition(sectionIndex);

		// The tag holds the flat adapter position of the section's first row.
		viewHolder.headerView.setTag(sectionStart);
		viewHolder.tvHeaderTitle.setText(t);
	}

	@Override
	public final ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int itemType) {
		switch (itemType) {
			case 0: // content
				final View itemTrip = inflater.inflate(R.layout.item_trip, parent, false);
				final TripListStickyViewHolder viewHolder =
					new TripListStickyViewHolder(context, itemTrip, subject, selectedIds, false);
				viewHolder.plateHidden = checkable;
				viewHolder.checkBoxMode = selectionEnabled;
				// Every content holder is recorded here, and nothing in this class removes
				// entries.
				viewHolders.add(viewHolder);
				return viewHolder;
			case 1: // progress
				final View itemProgress = inflater.inflate(R.layout.item_trip_loading_next, parent, false);
				return new TripListProgressViewHolder(itemProgress);
			default:
				throw new IllegalArgumentException("unrecognized viewType: " + itemType
					+ " does not correspond to VIEW_TYPE_CONTENT,VIEW_TYPE_PROGRESS");
		}
	}

	@Override
	public final HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerType) {
		final View header = inflater.inflate(R.layout.item_triplist_header, parent, false);
		return new TripListStickyHeaderViewHolder(context, header);
	}

	@Override
	public final int getSectionItemUserType(int sectionIndex, int itemIndex) {
		// A null item is the progress row.
		return isPlaceholder(sectionIndex, itemIndex) ? 1 : 0;
	}

	@Override
	public final int getNumberOfSections() {
		return sections.size();
	}

	@Override
	public final int getNumberOfItemsInSection(int sectionIndex) {
		return sections.get(sectionIndex).trips.size();
	}

	@Override
	public final boolean doesSectionHaveHeader(int sectionIndex) {
		return true;
	}

	@Override
	public final boolean doesSectionHaveFooter(int sectionIndex) {
		return false;
	}

	@Override
	public final int getItemCount() {
		return super.getItemCount();
	}

	@Override
	public final void addProgressSection(int index) {
		// The null element is the progress row. It is recognised by isPlaceholder and skipped by
		// getTotalItemCount.
		getSectionItems(index).add(null);
	}

	/**
	 * Removes the placeholder if we reached the last page and do not expect more trips.
	 *
	 * @return The SectionIndex of the section from which we removed the placeholder.
	 */
	public final int removePendingPlaceholder() {
		// Stays -1 when no load was in progress.
		int sectionIndex = -1;
		if (inProgress) {
			if (sections != null) {
				sectionIndex = sections.size() - 1;
				List<DriversLogModelTrip> elements = sections.get(sectionIndex).trips;
				int pos = elements.size() - 1;
				if (elements.get(pos) == null) {
					removeItem(sectionIndex, pos);
					notifySectionItemRemoved(sectionIndex, pos);
				}
			}

			// Cleared even when the last element was not a placeholder.
			inProgress = false;
		}

		return sectionIndex;
	}


	/**
	 * @param sectionIndex index of the section.
	 * @param itemIndex    index of the item int the section.
	 * @return True if the item is just a placeholder.
	 */
	@Override
	public final boolean isPlaceholder(int sectionIndex, int itemIndex) {
		return getSectionItems(sectionIndex).get(itemIndex) == null;
	}

	/**
	 * Does nothing in this adapter.
	 */
	@Override
	public final void stopProgress() {
	}

	/**
	 * Does nothing in this adapter.
	 *
	 * @param isReplacing Not needed.
	 */
	@Override
	public final void startProgress(boolean isReplacing) {
	}

	/**
	 * Add trips to the list, grouped into sections by day.
	 *
	 * @param items      The list of trips to be added.
	 * @param limit      Index of the first trip in items to add.
	 * @param totalCount The total count of trips available
	 * @param settings   The user settings
	 */
	public final void addTripsPaged(final List<DriversLogModelTrip> items, int limit,
		final int totalCount, UserSettings settings) {
		// Dropping the placeholder first lets new trips land after the real last trip and keeps
		// the null out of the loaded count.
		removePendingPlaceholder();

		int positionStart = getItemCount();
		Calendar calendar = Calendar.getInstance();
		// Items before limit are skipped. For example, 30 items with limit 20 add only items 20 to
		// 29.
		for (int i = limit; i < items.size(); i++) {
			DriversLogModelTrip item = items.get(i);

			//Format the trip, if not already formatted
			if (TextUtils.isEmpty(item.startText)) {
				// formatTrip fills startText, so a trip is never formatted twice.
				TripListStickyViewHolder.formatTrip(context, calendar, item,
					LocaleUtils.getLocale(context), settings.getUnitSystem());
			}

			TripSection section = null;
			DriversLogModelTrip trip = items.get(i);
			if (sections.size() == 0) {
				section = createSection(trip, -1);
			} else {
				section = sections.get(sections.size() - 1);

				long days = com.ixtatia.mercedesproadapterapp.android.ui.common.utils.DateUtils.daysBetween(
					trip.departureTime, section.date, Locale.getDefault());
				// Only a positive day difference from the last section's date starts a new
				// section. A zero or negative difference keeps the trip in the last section.
				if (days > 0) {
					section = createSection(trip, -1);
				}
			}

			//check if list already includes entry
			if (section.trips.contains(trip)) {
				//entry already in list, nothing to add
			} else {
				int position = section.trips.size();
				section.trips.add(position, trip);
				notifySectionItemInserted(sections.size() - 1, position);
			}
		}

		int loadedTrips = getTotalItemCount();
		// A placeholder is added only while trips are missing and at least one section exists. For
		// example, 40 loaded of 55 adds one.
		if (loadedTrips < totalCount) {
			if (!inProgress) {
				placeholderSectionIndex = sections.size() - 1;
				if (placeholderSectionIndex >= 0) {
					placeholderItemIndex = getSectionItems(placeholderSectionIndex).size();
					addProgressSection(placeholderSectionIndex);
					notifySectionItemInserted(placeholderSectionIndex, placeholderItemIndex);
					inProgress = true;
				}
			}
		}

		// Also issues a full data set change, so every row is rebound.
		notifyItemRangeChanged(positionStart, getItemCount());
		notifyDataSetChanged();
	}

	/**
	 * Calculate the actual number of trips in all sections.
	 * Exceptions on last page, where we need to check if the last element is the placeholder
	 * which has to be ignored.
	 *
	 * @return The actual number of trips, excluding the progress bar.
	 */
	public final int getTotalItemCount() {
		int totalItemCount = 0;

		int numberOfSections = getNumberOfSections();
		if (sections != null) {
			for (int i = 0; i < numberOfSections; i++) {
				List<DriversLogModelTrip> trips = sections.get(i).getItems();

				// Only the last section can end with the placeholder. For example, [a, b, null]
				// counts as 2.
				if (i == numberOfSections - 1 && trips.size() > 0) {
					if (trips.get(trips.size() - 1) == null) {
						totalItemCount += (trips.size() - 1); //Minus one for progress bar
					} else {
						totalItemCount += trips.size();
					}
				} else {
					totalItemCount += trips.size();
				}
			}
		}

		return totalItemCount;
	}

	/**
	 * Creates a new section and initializes it. The last item of the preceding section gets an invisible divider.
	 *
	 * @param trip     The first trip which is belonging to the section.
	 * @param position The position to insert the section, or -1 to append at the end of the list.
	 * @return The created section.
	 */
	@NonNull
	private TripSection createSection(DriversLogModelTrip trip, int position) {
		TripSection section = new TripSection(context, headerTitleCache, trip.departureTime);

		// For position >= 0 the preceding section is position - 1, so none for 0; for -1 the
		// current last section is used. For example, 5 sections and -1 marks section 4.
		int sectionIndex = (position >= 0 ? position : sections.size()) - 1;
		if (sectionIndex >= 0) {
			List<DriversLogModelTrip> items = sections.get(sectionIndex).trips;
			int idx = items.size() - 1;
			DriversLogModelTrip last = items.get(idx);
			// An invisible divider marks the last trip of a section. updateSectionFlags keeps it on the last
			// item after inserts and removals.
			if (last != null) {
				last.dividerVisibility = View.INVISIBLE;
				notifySectionItemChanged(sectionIndex, idx);
			}
		}

		if (position == -1) {
			sections.add(section);
			notifySectionInserted(sections.size() - 1);
		} else {
			sections.add(position, section);
			notifySectionInserted(position);
		}

		return section;
	}

	/**
	 * Remove the item at [sectionIndex,itemIndex] from the data model.
	 *
	 * @param sectionIndex index of the section.
	 * @param itemIndex    index of the item in the section.
	 */
	@Override
	public final void removeItem(int sectionIndex, int itemIndex) {
		getSectionItems(sectionIndex).remove(itemIndex);
	}

	/**
	 * @param sectionIndex index of the section.
	 * @return All trips in a single section.
	 */
	@Override
	public final List<DriversLogModelTrip> getSectionItems(int sectionIndex) {
		return sections.get(sectionIndex).trips;
	}

	public final Observable<DriversLogModelTrip> getTripsObservable() {
		return subject.asObservable();
	}

	/**
	 * Updates the cached selection set.
	 * @param trip The trip to update in the selected set.
	 * @param select Whether the trip has to be added or removed from the set.
	 */
	public final void updateSelection(DriversLogModelTrip trip, boolean select) {
		if (select) {
			// selectedIds must already be set, because the field is never initialised here.
			selectedIds.add(trip.id);
		} else {
			selectedIds.remove(trip.id);
		}

		String tripID = trip.identifier;
		// Flat index with two extra rows per section. For example, with sizes 3 and 4, item 1 of
		// the second section gives 2 + 3 + 2 + 1 = 8. The index stays -1 if no trip matches.
		int index = -1, position = 2;

		//Calculate position, -1 if the trip is not found
		search:
		for (TripSection section : sections) {
			List<DriversLogModelTrip> list = section.trips;
			int size = list.size();

			for (int idx2 = 0; idx2 < size; idx2++) {
				if (list.get(idx2).identifier.equalsIgnoreCase(tripID)) {
					index = position + idx2;
					break search;
				}
			}

			//Skip the items of this section plus two rows
			position = position + size + 2;
		}
		notifyItemChanged(index);
	}

	public final int getSelectedCount() {
		return selectedIds == null ? 0 : selectedIds.size();
	}

	public final void findTripAndApply(@NonNull DriversLogModelTrip trip,
		rx.functions.Action3<List<DriversLogModelTrip>, Integer, Integer> callback) {

		boolean found = false;
		String tripID = trip.identifier;

		// Only the first match by identifier (ignoring case) is passed on. Placeholders are
		// skipped, and the callback gets the list, section index and item index.
		for (int i = 0; i < sections.size(); i++) {
			List<DriversLogModelTrip> list = sections.get(i).trips;
			int size = list.size();

			for (int j = 0; j < size; j++) {
				TripVO item = list.get(j);
				if (item != null && item.identifier.equalsIgnoreCase(tripID)) {
					callback.call(list, Integer.valueOf(i), Integer.valueOf(j));
					found = true;
					break;
				}
			}

			if (found) {
				break;
			}
		}
	}

	/**
	 * Remove the trip from the adapter.
	 *
	 * @param trip The trip to be removed from the adapter.
	 */
	public final void removeTrip(@NonNull DriversLogModelTrip trip) {
		this.findTripAndApply(trip, new RemoveTripCallback(this));
	}

	final void updateSectionFlags(List<DriversLogModelTrip> list, Integer sectionIndex,
		int position) {
		// A null at position leaves all flags unchanged. Otherwise the item gets an invisible
		// divider and its predecessor's divider is made visible again.
		if (list.get(position) != null) {
			list.get(position).dividerVisibility = View.INVISIBLE;
			notifySectionItemChanged(sectionIndex, position);
			if (position > 0) {
				list.get(position - 1).dividerVisibility = View.VISIBLE;
				notifySectionItemChanged(sectionIndex, position - 1);
			}
		}
	}

	/**
	 * Inserts the trip at the corresponding position according to its time attribute in the matching section.
	 * If there is no section for a date, it will construct one at the correct position.
	 *
	 * @param trip     The trip to be added.
	 */
	public final void addTrip(@NonNull DriversLogModelTrip trip) {
		//Use findTripAndApply to delete if existing, which will notify the adapter accordingly.
		removeTrip(trip);

		final Date time = trip.departureTime;

		/*Find section to insert*/
		TripSection targetSection = null;
		List<DriversLogModelTrip> list;
		int sectionPosition = 0;
		// Sections stay in descending date order: the trip joins the first section on the same
		// day, or a new section is placed before the first older section.
		for (int i = 0; i < sections.size(); i++) {
			long days = com.ixtatia.mercedesproadapterapp.android.ui.common.utils.DateUtils.daysBetween(time,
				sections.get(i).date, Locale.getDefault());

			//Existing section?
			if (days == 0) {
				targetSection = sections.get(i);
				sectionPosition = i;
				break;

				//If no section exists, create a new one
			} else if (sections.get(i).date.getTime() < time.getTime()) {
				targetSection = createSection(trip, i);
				sectionPosition = i;
				break;
			}
		}

		//No section created before, create a new one
		if (targetSection == null) {
			targetSection = createSection(trip, -1);
		}

		list = targetSection.trips;

		/*Find real position to insert*/
		for (int i = 0; i < list.size(); i++) {
			TripVO item = list.get(i);
			// Trips within a section are ordered newest first, and the new trip goes before the
			// first older one. Flags are untouched here because the trip is not last.
			if (item != null && item.departureTime.getTime() < trip.departureTime.getTime()) {
				//target section exists at position
				list.add(i, trip);
				notifySectionItemInserted(sectionPosition, i);
				return;
			}
		}

		/*Use the last position, before a trailing placeholder if there is one*/
		int position = list.size();
		// Keeps the placeholder as the final element.
		if (list.size() > 0 && list.get(list.size() - 1) == null) {
			position -= 1;
		}

		list.add(position, trip);

		// With a trailing placeholder, this index points at the null, so no flags change.
		updateSectionFlags(list, Integer.valueOf(sectionPosition), list.size() - 1);

		notifySectionItemInserted(sectionPosition, position);
	}


	/**
	 * Will search internally after the trip and return the index of the trip.
	 * @param trip The to be searched trip.
	 * @return The index of the trip or 0 if not found.
	 */
	public final int indexOfTrip(DriversLogModelTrip trip) {
		// Counts only non-null trips across sections, without header rows. A missing trip returns
		// 0, the same as a match on the very first trip.
		int index = 0;
		if (sections != null && trip != null) {
			String tripId = trip.identifier;
			int schnitter = 0;
			for (TripSection section : this.sections) {
				List<DriversLogModelTrip> list = section.trips;
				for (DriversLogModelTrip it : list) {
					if (it != null) {
						if (it.identifier.equalsIgnoreCase(tripId)) {
							return schnitter;
						} else {
							schnitter++;
						}
					}
				}
			}
		}
		return index;
	}

	/**
	 * Removes all item of the sectioning adapter from any selection which is also cleared and from all sections.
	 */
	public final void clear() {
		if (sections != null) {
			sections.clear();
		}
		if (selectedIds != null) {
			selectedIds.clear();
		}
		// Clearing the cache makes titles be recomputed the next time sections are bound.
		headerTitleCache.clear();
		inProgress = false;
		notifyAllSectionsDataSetChanged();
	}
}
