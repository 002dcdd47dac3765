/*
 * A shared view action with no state whose call only asks DriversLogView to hide the refresh
 * indicator. It leaves the model's selection as it is.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.driverslog;

import net.grandcentrix.thirtyinch.TiView;
import net.grandcentrix.thirtyinch.ViewAction;

final class ResetSelectionAction implements ViewAction
{
    private static final ResetSelectionAction INSTANCE;

    static
    {
        // Built in the static initialiser, so getInstance never returns null.
        INSTANCE = new ResetSelectionAction();
    }

    private ResetSelectionAction()
    {
    }

    public static ViewAction getInstance()
    {
        return ResetSelectionAction.INSTANCE;
    }

    @Override
    public final void call(final TiView tiView)
    {
        ((DriversLogView)tiView).hideRefreshing();
    }
}
