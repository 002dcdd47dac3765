/*
 * View action that passes the string it holds to the dashboard's startCircleAnimation.
 * showVehicleName supplies a VIN here and then records that VIN, so later renders do not animate
 * it again.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.dashboard;

import net.grandcentrix.thirtyinch.TiView;
import net.grandcentrix.thirtyinch.ViewAction;

final class ShowVehicleNameAction implements ViewAction {

    private final String vehicleName;

    private ShowVehicleNameAction(final String vehicleName) {
        this.vehicleName = vehicleName;
    }

    public static ViewAction of(final String vehicleName) {
        return new ShowVehicleNameAction(vehicleName);
    }

    @Override
    public final void call(final TiView tiView) {
        final DashboardView dashboardView = (DashboardView) tiView;
        dashboardView.startCircleAnimation(vehicleName);
    }
}
