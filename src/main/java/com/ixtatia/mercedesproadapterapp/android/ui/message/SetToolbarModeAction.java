/*
 * Carries a toolbar mode to the view: each create call makes a new instance holding the mode, and
 * call passes it to setToolbarMode, where 1 and 2 are the handled values.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.message;

import net.grandcentrix.thirtyinch.TiView;
import net.grandcentrix.thirtyinch.ViewAction;

/**
 * Interface action to set the toolbar mode.
 *
 */
final class SetToolbarModeAction implements ViewAction {

    private final int mode;

    private SetToolbarModeAction(final int mode) {
        this.mode = mode;
    }

    public static ViewAction create(final int mode) {
        return new SetToolbarModeAction(mode);
    }

    @Override
    public final void call(final TiView view) {
        ((MessageTiView) view).setToolbarMode(mode);
    }
}
