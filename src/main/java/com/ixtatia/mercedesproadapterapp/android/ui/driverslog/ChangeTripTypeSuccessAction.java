/*
 * A single shared view action that switches the drivers log view to the trip type change success
 * mode. The private constructor means the only instance is the one getInstance returns.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.driverslog;

import net.grandcentrix.thirtyinch.ViewAction;

/**
 * MVP Implementation for Change Trip Type success message
 */
final class ChangeTripTypeSuccessAction implements ViewAction<DriversLogView> {

    private static final ChangeTripTypeSuccessAction INSTANCE = new ChangeTripTypeSuccessAction();

    private ChangeTripTypeSuccessAction() {
    }

    public static ViewAction getInstance() {
        return INSTANCE;
    }

    @Override
    public final void call(DriversLogView driversLogView) {
        driversLogView.showMode(DriversLogPresenter.Mode.REQUEST_CHANGE_TRIP_TYPE);
    }

}
