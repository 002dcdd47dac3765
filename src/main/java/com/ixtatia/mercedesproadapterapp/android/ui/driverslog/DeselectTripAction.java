/*
 * A view action that hands one captured trip row to DriversLogView.addTrip, passing the presenter
 * model's filter as the row count argument.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.driverslog;

import net.grandcentrix.thirtyinch.TiView;
import net.grandcentrix.thirtyinch.ViewAction;

final class DeselectTripAction implements ViewAction
{
    private final DriversLogPresenter presenter;
    private final DriversLogModelTrip trip;

    private DeselectTripAction(final DriversLogPresenter presenter, final DriversLogModelTrip trip)
    {
        this.presenter = presenter;
        this.trip = trip;
    }

    public static ViewAction create(final DriversLogPresenter presenter, final DriversLogModelTrip trip)
    {
        return new DeselectTripAction(presenter, trip);
    }

    /**
     * The filter is read from the presenter's model when the action runs, not when it is created,
     * so a later setFilter call changes what the view receives.
     */
    @Override
    public final void call(final TiView tiView)
    {
        ((DriversLogView)tiView).addTrip(this.trip, this.presenter.model.filter);
    }
}
