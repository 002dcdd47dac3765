/*
 * Stateless singleton view action that tells the dashboard view to stop syncing. The presenter
 * sends it on OnSyncFinishedEvent, after updating the last sync time and before showing the first
 * vehicle.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.dashboard;

import net.grandcentrix.thirtyinch.TiView;
import net.grandcentrix.thirtyinch.ViewAction;

final class ReloadViewAction implements ViewAction {

    private final static ReloadViewAction INSTANCE = new ReloadViewAction();
    private ReloadViewAction() {
    }

    public static ViewAction getInstance() {
        return INSTANCE;
    }

    @Override
    public final void call(final TiView tiView) {
        final DashboardView dashboardView = (DashboardView) tiView;
        dashboardView.stopSync();
    }
}
