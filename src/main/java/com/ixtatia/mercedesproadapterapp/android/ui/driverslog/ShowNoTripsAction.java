/*
 * A shared view action with no state that switches DriversLogView to the
 * REQUEST_MERGE_FINISH_SYNC_SUGGESTION mode.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.driverslog;

import net.grandcentrix.thirtyinch.TiView;
import net.grandcentrix.thirtyinch.ViewAction;

final class ShowNoTripsAction implements ViewAction
{
    private static final ShowNoTripsAction INSTANCE;

    static
    {
        INSTANCE = new ShowNoTripsAction();
    }

    private ShowNoTripsAction()
    {
    }

    public static ViewAction getInstance()
    {
        return ShowNoTripsAction.INSTANCE;
    }

    /**
     * showMode runs on the main thread, unlike setMode, which has no such annotation.
     */
    @Override
    public final void call(final TiView tiView)
    {
        ((DriversLogView)tiView).showMode(DriversLogPresenter.Mode.REQUEST_MERGE_FINISH_SYNC_SUGGESTION);
    }
}
