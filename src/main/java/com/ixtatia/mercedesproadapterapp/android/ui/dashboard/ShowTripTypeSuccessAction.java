package com.ixtatia.mercedesproadapterapp.android.ui.dashboard;

import net.grandcentrix.thirtyinch.TiView;
import net.grandcentrix.thirtyinch.ViewAction;

/**
 * Stateless singleton; after a successful trip type change the reload before it has already drawn
 * the new trip type on every page, so the view has nothing more to show. (The Bluetooth check runs
 * when the dashboard is shown, see PresenterInitAction.)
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
        // nothing to show beyond the reloaded pages
    }
}
