/*
 * Stateless singleton view action that shows the dashboard's driving error dialog. changeTripType
 * sends it, instead of changing the trip type, when the session manager's isLoggedIn flag is set.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.dashboard;

import net.grandcentrix.thirtyinch.TiView;
import net.grandcentrix.thirtyinch.ViewAction;

final class ShowNoConnectionAction implements ViewAction {

    private final static ShowNoConnectionAction INSTANCE = new ShowNoConnectionAction();

    private ShowNoConnectionAction() {
    }

    public static ViewAction getInstance() {
        return INSTANCE;
    }

    @Override
    public final void call(final TiView tiView) {
        final DashboardView dashboardView = (DashboardView) tiView;
        dashboardView.showDrivingErrorDialog();
    }
}
