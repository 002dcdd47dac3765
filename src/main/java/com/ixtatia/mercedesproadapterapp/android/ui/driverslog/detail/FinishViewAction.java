/*
 * A stateless, shared view action that closes the trip detail screen. Its call casts the given
 * view to TripDetailView and invokes finish.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.driverslog.detail;

import net.grandcentrix.thirtyinch.TiView;
import net.grandcentrix.thirtyinch.ViewAction;

/**
 * View action to finish the trip detail view.
 */
final class FinishViewAction implements ViewAction {

    private FinishViewAction() {
    }

    public static ViewAction getInstance() {
        return INSTANCE;
    }

    /**
     * Throws ClassCastException if it is ever sent to a view that is not a TripDetailView.
     */
    @Override
    public final void call(TiView tiView) {
        ((TripDetailView) tiView).finish();
    }

    /**
     * The single instance returned by getInstance; it holds no fields, so one object can be reused
     * for every send.
     */
    private static final FinishViewAction INSTANCE = new FinishViewAction();
}
