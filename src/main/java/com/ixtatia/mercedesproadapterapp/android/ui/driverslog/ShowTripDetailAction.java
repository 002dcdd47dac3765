/*
 * A view action that hands one captured trip row to DriversLogView.updateTrip, with the presenter
 * model's filter as the row count argument.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.driverslog;

import net.grandcentrix.thirtyinch.TiView;
import net.grandcentrix.thirtyinch.ViewAction;

final class ShowTripDetailAction implements ViewAction
{
    private final DriversLogPresenter presenter;
    private final DriversLogModelTrip trip;

    private ShowTripDetailAction(final DriversLogPresenter presenter, final DriversLogModelTrip trip)
    {
        this.presenter = presenter;
        this.trip = trip;
    }

    public static ViewAction create(final DriversLogPresenter presenter, final DriversLogModelTrip trip)
    {
        return new ShowTripDetailAction(presenter, trip);
    }

    /**
     * The filter is read when the action runs, so the view gets the current filter even if the
     * action was queued earlier.
     */
    @Override
    public final void call(final TiView tiView)
    {
        ((DriversLogView)tiView).updateTrip(this.trip, this.presenter.model.filter);
    }
}
