/*
 * Stateless singleton view action that shows the network error dialog. changeTripType sends it
 * when the session manager reports not logged in and the app is offline.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.dashboard;

import net.grandcentrix.thirtyinch.TiView;
import net.grandcentrix.thirtyinch.ViewAction;

final class ShowTripTypeErrorAction implements ViewAction {

    private final static ShowTripTypeErrorAction INSTANCE = new ShowTripTypeErrorAction();

    private ShowTripTypeErrorAction() {
    }

    public static ViewAction getInstance() {
        return INSTANCE;
    }

    @Override
    public final void call(final TiView tiView) {
        ((DashboardView) tiView).showNetworkErrorDialog();
    }
}
