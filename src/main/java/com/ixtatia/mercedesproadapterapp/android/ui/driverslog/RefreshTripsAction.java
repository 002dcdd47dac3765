/*
 * A shared view action with no state that asks DriversLogView to hide its refresh indicator.
 * Because hideRefreshing is marked CallOnMainThread, this runs on the main thread.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.driverslog;

import net.grandcentrix.thirtyinch.TiView;
import net.grandcentrix.thirtyinch.ViewAction;

final class RefreshTripsAction implements ViewAction
{
    /**
     * Created eagerly with the class, and one instance serves every caller.
     */
    private static final RefreshTripsAction INSTANCE = new RefreshTripsAction();

    private RefreshTripsAction()
    {
    }

    public static ViewAction getInstance()
    {
        return RefreshTripsAction.INSTANCE;
    }

    @Override
    public final void call(final TiView tiView)
    {
        ((DriversLogView)tiView).hideRefreshing();
    }
}
