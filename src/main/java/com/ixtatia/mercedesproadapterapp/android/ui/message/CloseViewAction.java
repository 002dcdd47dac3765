package com.ixtatia.mercedesproadapterapp.android.ui.message;

import net.grandcentrix.thirtyinch.TiView;
import net.grandcentrix.thirtyinch.ViewAction;

/**
 * Interface action to close the view with a result.
 *
 */
final class CloseViewAction implements ViewAction {

    /**
     * Stateless, so a single shared instance serves every call.
     */
    private static final CloseViewAction INSTANCE = new CloseViewAction();

    private CloseViewAction() {
        // nothing here
    }

    public static ViewAction getInstance() {
        return INSTANCE;
    }

    @Override
    public final void call(final TiView view) {
        ((MessageTiView) view).closeView();
    }
}
