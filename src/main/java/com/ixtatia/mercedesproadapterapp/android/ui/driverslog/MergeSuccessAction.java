package com.ixtatia.mercedesproadapterapp.android.ui.driverslog;

import net.grandcentrix.thirtyinch.ViewAction;

/**
 * MVP Implementation for Merge success message
 */
final class MergeSuccessAction implements ViewAction<DriversLogView> {

    /**
     * Stateless, so one shared instance is reused. It shows the merge success mode.
     */
    private static final MergeSuccessAction INSTANCE = new MergeSuccessAction();

    private MergeSuccessAction() {
    }

    public static ViewAction getInstance() {
        return INSTANCE;
    }

    @Override
    public final void call(DriversLogView driversLogView) {
        driversLogView.showMode(DriversLogPresenter.Mode.REQUEST_MERGE);
    }

}
