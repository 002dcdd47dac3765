/*
 * A shared view action with no state that switches DriversLogView to the REQUEST_MERGE mode.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.driverslog;

import net.grandcentrix.thirtyinch.TiView;
import net.grandcentrix.thirtyinch.ViewAction;

final class ShowProgressAction implements ViewAction
{
    /**
     * Built once in the static initialiser, so getInstance never returns null.
     */
    private static final ShowProgressAction INSTANCE;

    static
    {
        INSTANCE = new ShowProgressAction();
    }

    private ShowProgressAction()
    {
    }

    public static ViewAction getInstance()
    {
        return ShowProgressAction.INSTANCE;
    }

    @Override
    public final void call(final TiView tiView)
    {
        ((DriversLogView)tiView).showMode(DriversLogPresenter.Mode.REQUEST_MERGE);
    }
}
