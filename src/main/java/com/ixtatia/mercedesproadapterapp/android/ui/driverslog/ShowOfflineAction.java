/*
 * A shared view action with no state that tells DriversLogView to show the offline state.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.driverslog;

import net.grandcentrix.thirtyinch.TiView;
import net.grandcentrix.thirtyinch.ViewAction;

final class ShowOfflineAction implements ViewAction
{
    private static final ShowOfflineAction INSTANCE;

    static
    {
        INSTANCE = new ShowOfflineAction();
    }

    private ShowOfflineAction()
    {
    }

    public static ViewAction getInstance()
    {
        return ShowOfflineAction.INSTANCE;
    }

    /**
     * showOffline is DistinctUntilChanged, so replaying this action while offline is already shown
     * does nothing more.
     */
    @Override
    public final void call(final TiView tiView)
    {
        ((DriversLogView)tiView).showOffline(true);
    }
}
