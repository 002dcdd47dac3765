/*
 * Stateless shared action that calls finish on the view it is given; the view must implement
 * MessageTiView or the cast fails.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.message;

import net.grandcentrix.thirtyinch.TiView;
import net.grandcentrix.thirtyinch.ViewAction;

/**
 * Interface action to finish activity.
 *
 */
final class FinishAction implements ViewAction {

    private static final FinishAction INSTANCE = new FinishAction();

    private FinishAction() {
        // nothing here
    }

    public static ViewAction getInstance() {
        return INSTANCE;
    }

    @Override
    public final void call(final TiView view) {
        ((MessageTiView) view).finish();
    }
}
