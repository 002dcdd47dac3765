/*
 * A view action that sends the presenter model's trip list, selection flag, selected ids and
 * filter to DriversLogView.showTripList.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.driverslog;

import net.grandcentrix.thirtyinch.TiView;
import net.grandcentrix.thirtyinch.ViewAction;

final class ReloadTripsAction implements ViewAction
{
    private final DriversLogPresenter presenter;

    private ReloadTripsAction(final DriversLogPresenter presenter)
    {
        this.presenter = presenter;
    }

    public static ViewAction create(final DriversLogPresenter presenter)
    {
        return new ReloadTripsAction(presenter);
    }

    @Override
    public final void call(final TiView tiView)
    {
        // The model is read when the action runs, not when it is created. Because showTripList is
        // DistinctUntilChanged, a call whose arguments equal the previous call's is dropped.
        final DriversLogModel model = this.presenter.model;
        ((DriversLogView)tiView).showTripList(model.trips, model.selectionEnabled, model.selectedIds, model.filter);
    }
}
