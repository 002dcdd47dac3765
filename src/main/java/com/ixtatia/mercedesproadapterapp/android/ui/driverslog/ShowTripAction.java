/*
 * A view action that hands one captured trip row to DriversLogView.removeTrip, with the presenter
 * model's filter as the row count argument.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.driverslog;

import net.grandcentrix.thirtyinch.TiView;
import net.grandcentrix.thirtyinch.ViewAction;

final class ShowTripAction implements ViewAction
{
    private final DriversLogPresenter presenter;
    private final DriversLogModelTrip trip;

    private ShowTripAction(final DriversLogPresenter presenter, final DriversLogModelTrip trip)
    {
        this.presenter = presenter;
        this.trip = trip;
    }

    public static ViewAction create(final DriversLogPresenter presenter, final DriversLogModelTrip trip)
    {
        return new ShowTripAction(presenter, trip);
    }

    /**
     * The filter is read from the model when the action runs, while the trip is the object
     * captured at creation.
     */
    @Override
    public final void call(final TiView tiView)
    {
        ((DriversLogView)tiView).removeTrip(this.trip, this.presenter.model.filter);
    }
}
