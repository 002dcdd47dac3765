/*
 * A view action run after a page of trips was appended to the model. It asks DriversLogView to
 * append rows, passing the model's full trip list, a start index and the model filter.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.driverslog;

import java.util.ArrayList;

import net.grandcentrix.thirtyinch.TiView;
import net.grandcentrix.thirtyinch.ViewAction;

final class UpdateTripsAction implements ViewAction
{
    private final DriversLogPresenter presenter;
    /**
     * Only the size of this list is read, to find where the new page begins.
     */
    private final ArrayList trips;

    private UpdateTripsAction(final DriversLogPresenter presenter, final ArrayList trips)
    {
        this.presenter = presenter;
        this.trips = trips;
    }

    public static ViewAction create(final DriversLogPresenter presenter, final ArrayList trips)
    {
        return new UpdateTripsAction(presenter, trips);
    }

    /**
     * Example: with 25 trips in the model and a page of 10 held here, the start index is 25 - 10 =
     * 15.
     */
    @Override
    public final void call(final TiView tiView)
    {
        // The page was already appended to the model; the view adds the rows from its start on.
        final DriversLogModel model = this.presenter.model;
        ((DriversLogView)tiView).appendTrips(model.trips, model.trips.size() - this.trips.size(), model.filter);
    }
}
