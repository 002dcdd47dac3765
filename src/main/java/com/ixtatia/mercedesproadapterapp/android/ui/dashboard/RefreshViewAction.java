/*
 * Stateless singleton view action that makes the dashboard view show its send-data error. The
 * presenter sends it, after reloading the models, when setting the next trip type fails.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.dashboard;

import net.grandcentrix.thirtyinch.TiView;
import net.grandcentrix.thirtyinch.ViewAction;

final class RefreshViewAction implements ViewAction {

    private final static RefreshViewAction INSTANCE = new RefreshViewAction();

    private RefreshViewAction() {
    }

    public static ViewAction getInstance() {
        return INSTANCE;
    }

    @Override
    public final void call(final TiView tiView) {
        final DashboardView dashboardView = (DashboardView) tiView;
        dashboardView.showSendDataError();
    }
}
