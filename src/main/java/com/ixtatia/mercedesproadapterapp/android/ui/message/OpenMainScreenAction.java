/*
 * Stateless shared action that asks a MessageTiView to open the main screen; handleBack sends it
 * before the finish action when the screen came from a notification.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.message;

import net.grandcentrix.thirtyinch.TiView;
import net.grandcentrix.thirtyinch.ViewAction;

/**
 * Interface action to open main screen.
 *
 */
final class OpenMainScreenAction implements ViewAction {

    private static final OpenMainScreenAction INSTANCE = new OpenMainScreenAction();

    private OpenMainScreenAction() {
        // nothing here
    }

    public static ViewAction getInstance() {
        return INSTANCE;
    }

    @Override
    public final void call(final TiView view) {
        ((MessageTiView) view).openMainScreen();
    }
}
