/*
 * A shared view action with no state that casts the ThirtyInch view to DriversLogView and asks it
 * to close the screen.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.driverslog;

import net.grandcentrix.thirtyinch.TiView;
import net.grandcentrix.thirtyinch.ViewAction;

final class CloseScreenAction implements ViewAction
{
    private static final CloseScreenAction INSTANCE;

    static
    {
        // The instance is built once when the class initialises, so getInstance never returns
        // null.
        INSTANCE = new CloseScreenAction();
    }

    private CloseScreenAction()
    {
    }

    public static ViewAction getInstance()
    {
        return CloseScreenAction.INSTANCE;
    }

    @Override
    public final void call(final TiView tiView)
    {
        ((DriversLogView)tiView).closeScreen();
    }
}
