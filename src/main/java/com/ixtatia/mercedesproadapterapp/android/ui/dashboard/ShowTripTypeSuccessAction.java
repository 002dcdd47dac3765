package com.ixtatia.mercedesproadapterapp.android.ui.dashboard;

import net.grandcentrix.thirtyinch.TiView;
import net.grandcentrix.thirtyinch.ViewAction;

/**
 * Stateless singleton; after a successful trip type change the view only runs its Bluetooth check.
 */
final class ShowTripTypeSuccessAction implements ViewAction {

    private final static ShowTripTypeSuccessAction INSTANCE = new ShowTripTypeSuccessAction();

    private ShowTripTypeSuccessAction() {
    }

    public static ViewAction getInstance() {
        return INSTANCE;
    }

    @Override
    public final void call(final TiView tiView) {
        final DashboardView dashboardView = (DashboardView) tiView;
        dashboardView.checkBluetooth();
    }
}
