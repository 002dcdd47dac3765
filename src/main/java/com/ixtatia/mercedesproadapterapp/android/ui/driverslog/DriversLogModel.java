/*
 * Holds the drivers-log screen state that the presenter and its view actions read: trip rows,
 * selection, filter, and the edit and loading flags. TripVO values are wrapped as
 * DriversLogModelTrip, either by replacing the whole list, by appending a page, or by updating or
 * removing one row matched by identifier. The setters for showAll, editMode, selectionEnabled and
 * selectedTripId publish state at once. setFilter, setRefreshing, setReady and addSelectedId only
 * store their value, so those changes surface at the next publish.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.driverslog;

import com.ixtatia.mercedesproadapterapp.android.domain.trip.TripDataType;
import com.ixtatia.mercedesproadapterapp.android.domain.trip.TripVO;
import com.ixtatia.mercedesproadapterapp.android.ui.common.mvp.BaseMvpModel;
import com.ixtatia.mercedesproadapterapp.android.ui.common.mvp.DialogState;
import com.ixtatia.mercedesproadapterapp.android.ui.common.mvp.MvpAction;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class DriversLogModel extends BaseMvpModel
{
    /**
     * A ConcurrentLinkedQueue allows adds and polls from several threads without locking.
     */
    final ConcurrentLinkedQueue<MvpAction> pendingActions;
    public ArrayList<DriversLogModelTrip> trips;
    protected boolean ready;
    protected boolean refreshing;
    public boolean loading;
    protected int filter;
    /**
     * Ids selected while selection is on. Because it is a HashSet, adding the same id twice keeps
     * one entry.
     */
    HashSet<Long> selectedIds;
    DialogState emptyState;
    public boolean editMode;
    boolean selectionEnabled;
    protected long selectedTripId;
    boolean showAll;
    boolean hasMore;

    public DriversLogModel()
    {
        this.pendingActions = new ConcurrentLinkedQueue<MvpAction>();
        this.trips = new ArrayList<DriversLogModelTrip>();
        this.ready = false;
        this.selectedIds = new HashSet<Long>();
        this.emptyState = DialogState.EMPTY;
        this.showAll = false;
    }

    /**
     * Builds a new list and swaps the reference only at the end, so the old list object is left
     * unchanged. Example: three TripVO values give rows with selectedState 0, 1 and 2, and an
     * empty input leaves trips empty.
     */
    public final void replaceTrips(final ArrayList<TripVO> list)
    {
        final ArrayList<DriversLogModelTrip> trips = new ArrayList<DriversLogModelTrip>(list.size());
        for (final TripVO tripVO : list)
        {
            final DriversLogModelTrip driversLogModelTrip = new DriversLogModelTrip(tripVO);
            // each trip keeps its position in the new list
            driversLogModelTrip.selectedState = trips.size();
            trips.add(driversLogModelTrip);
        }
        this.trips = trips;
    }

    public final void setShowAll(final boolean showAll)
    {
        this.showAll = showAll;
        this.publishState();
    }

    public final void setEditMode(final boolean editMode)
    {
        this.editMode = editMode;
        this.publishState();
    }

    public final void setSelectionEnabled(final boolean selectionEnabled)
    {
        this.selectionEnabled = selectionEnabled;
        // Turning selection off empties selectedIds before publishing, so the published state
        // never holds ids while selection is off.
        if (!selectionEnabled)
        {
            this.selectedIds.clear();
        }
        this.publishState();
    }

    public final void addSelectedId(final long id)
    {
        this.selectedIds.add(id);
    }

    /**
     * Finds the first row whose identifier matches case-insensitively and returns a new wrapper
     * built from tripVO, or null when no row matches. A LEG trip removes the matched row instead
     * of replacing it, yet its wrapper is still returned. Nothing is published here.
     */
    public final DriversLogModelTrip updateTrip(final TripVO tripVO)
    {
        final String identifier = tripVO.identifier;
        for (int i = 0; i < this.trips.size(); ++i)
        {
            if (this.trips.get(i).identifier.equalsIgnoreCase(identifier))
            {
                final DriversLogModelTrip driversLogModelTrip = new DriversLogModelTrip(tripVO);
                if (tripVO.tripDataType == TripDataType.LEG)
                {
                    this.trips.remove(i);
                }
                else
                {
                    this.trips.set(i, driversLogModelTrip);
                }
                return driversLogModelTrip;
            }
        }
        return null;
    }

    /**
     * Removes the first row that matches case-insensitively and returns a wrapper built from the
     * passed tripVO, not the stored row. Returns null when nothing matches.
     */
    public final DriversLogModelTrip removeTrip(final TripVO tripVO)
    {
        final String identifier = tripVO.identifier;
        for (int i = 0; i < this.trips.size(); ++i)
        {
            if (this.trips.get(i).identifier.equalsIgnoreCase(identifier))
            {
                final DriversLogModelTrip driversLogModelTrip = new DriversLogModelTrip(tripVO);
                this.trips.remove(i);
                return driversLogModelTrip;
            }
        }
        return null;
    }

    public final void setFilter(final int filter)
    {
        this.filter = filter;
    }

    /**
     * Appends each TripVO after the existing rows. Unlike replaceTrips, it leaves selectedState
     * unset.
     */
    public final void addTrips(final ArrayList<TripVO> list)
    {
        final Iterator<TripVO> iterator = list.iterator();
        while (iterator.hasNext())
        {
            this.trips.add(new DriversLogModelTrip(iterator.next()));
        }
    }

    public final void setRefreshing(final boolean refreshing)
    {
        this.refreshing = refreshing;
    }

    public final void setReady(final boolean ready)
    {
        this.ready = ready;
    }

    public final void setSelectedTripId(final long selectedTripId)
    {
        this.selectedTripId = selectedTripId;
        this.publishState();
    }
}
