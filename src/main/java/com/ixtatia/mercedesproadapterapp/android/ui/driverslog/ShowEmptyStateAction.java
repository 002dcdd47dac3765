/*
 * A shared view action with no state that asks DriversLogView to hide its refresh indicator, which
 * runs on the main thread.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.driverslog;

import net.grandcentrix.thirtyinch.TiView;
import net.grandcentrix.thirtyinch.ViewAction;

final class ShowEmptyStateAction implements ViewAction
{
    private static final ShowEmptyStateAction INSTANCE;

    static
    {
        // Built once in the static initialiser and reused by every caller.
        INSTANCE = new ShowEmptyStateAction();
    }

    private ShowEmptyStateAction()
    {
    }

    public static ViewAction getInstance()
    {
        return ShowEmptyStateAction.INSTANCE;
    }

    @Override
    public final void call(final TiView tiView)
    {
        ((DriversLogView)tiView).hideRefreshing();
    }
}
