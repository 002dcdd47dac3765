/*
 * A view action that pushes the presenter model's whole trip list to DriversLogView.showTripList,
 * together with the selection flag, the selected ids and the filter.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.driverslog;

import net.grandcentrix.thirtyinch.TiView;
import net.grandcentrix.thirtyinch.ViewAction;

final class NotifyTripsChangedAction implements ViewAction
{
    private final DriversLogPresenter presenter;

    private NotifyTripsChangedAction(final DriversLogPresenter presenter)
    {
        this.presenter = presenter;
    }

    public static ViewAction create(final DriversLogPresenter presenter)
    {
        return new NotifyTripsChangedAction(presenter);
    }

    @Override
    public final void call(final TiView tiView)
    {
        // The model is read when the action runs, so the view gets the list as it stands then. The
        // selectionEnabled flag fills the view's editMode parameter.
        final DriversLogModel model = this.presenter.model;
        ((DriversLogView)tiView).showTripList(model.trips, model.selectionEnabled, model.selectedIds, model.filter);
    }
}
