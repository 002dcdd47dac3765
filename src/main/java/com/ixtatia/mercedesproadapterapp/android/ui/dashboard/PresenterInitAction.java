package com.ixtatia.mercedesproadapterapp.android.ui.dashboard;

import net.grandcentrix.thirtyinch.ViewAction;

/**
 * Holds no state, so one shared instance serves every call. getInstance returns the raw ViewAction
 * type. Sent when the dashboard is shown again; it starts the Bluetooth (then GPS) prompts.
 */
final class PresenterInitAction implements ViewAction<DashboardView> {
    private static final PresenterInitAction INSTANCE = new PresenterInitAction();
    public static ViewAction getInstance() { return INSTANCE; }
    private PresenterInitAction() {}

    @Override
    public final void call(DashboardView view) {
        view.checkBluetooth();
    }
}
