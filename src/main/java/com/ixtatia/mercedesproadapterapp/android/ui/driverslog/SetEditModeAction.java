/*
 * A view action that sets the edit button's visibility to the inverse of its flag.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.driverslog;

import net.grandcentrix.thirtyinch.TiView;
import net.grandcentrix.thirtyinch.ViewAction;

final class SetEditModeAction implements ViewAction
{
    private final boolean flag;

    private SetEditModeAction(final boolean flag)
    {
        this.flag = flag;
    }

    public static ViewAction create(final boolean flag)
    {
        return new SetEditModeAction(flag);
    }

    /**
     * Example: create(true) hides the button, and create(false) shows it.
     */
    @Override
    public final void call(final TiView tiView)
    {
        ((DriversLogView)tiView).setEditButtonVisible(!this.flag);
    }
}
