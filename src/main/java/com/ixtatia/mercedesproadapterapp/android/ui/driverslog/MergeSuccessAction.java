/*
 * One class plays two parts: as a view action it shows the merge success mode, and when built with
 * a presenter it takes the merge result from the trip manager. accept sends the shared instance
 * only for MergeResult.OK; any other result shows the no trips state.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.driverslog;

import com.ixtatia.mercedesproadapterapp.android.app.manager.common.Callback2;
import com.ixtatia.mercedesproadapterapp.android.app.manager.trip.TripManager;

import net.grandcentrix.thirtyinch.ViewAction;

/**
 * MVP Implementation for Merge success message
 */
final class MergeSuccessAction implements ViewAction<DriversLogView>, Callback2<TripManager.MergeResult> {

    /**
     * Built with no presenter; getInstance returns it, and accept sends it as the success view
     * action.
     */
    private static final MergeSuccessAction INSTANCE = new MergeSuccessAction();

    private final DriversLogPresenter presenter;

    private MergeSuccessAction() {
        this(null);
    }

    /**
     * As the merge callback: ends the wait and the selection, then shows the merge message.
     */
    MergeSuccessAction(DriversLogPresenter presenter) {
        this.presenter = presenter;
    }

    public static ViewAction getInstance() {
        return INSTANCE;
    }

    @Override
    public final void call(DriversLogView driversLogView) {
        driversLogView.showMode(DriversLogPresenter.Mode.REQUEST_MERGE);
    }

    @Override
    public final void accept(TripManager.MergeResult result) {
        presenter.model.setShowAll(false);
        presenter.model.setSelectionEnabled(false);
        presenter.sendToView(result == TripManager.MergeResult.OK ? INSTANCE : ShowNoTripsAction.getInstance());
    }
}
