/*
 * A stateless view action, shared as one instance, that the presenter queues with sendToView. When
 * it runs, it casts the view to TripSplitView and tells it to close.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.driverslog.detail.split;

import net.grandcentrix.thirtyinch.TiView;
import net.grandcentrix.thirtyinch.ViewAction;

final class CloseViewAction implements ViewAction {
    private static final CloseViewAction INSTANCE = new CloseViewAction();

    public static ViewAction getInstance() {
        return INSTANCE;
    }

    private CloseViewAction() {
    }

    @Override
    public final void call(TiView tiView) {
        ((TripSplitView) tiView).closeView();
    }
}
