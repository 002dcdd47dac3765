/*
 * A shared view action with no state that asks DriversLogView to hide the wait dialog.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.driverslog;

import net.grandcentrix.thirtyinch.TiView;
import net.grandcentrix.thirtyinch.ViewAction;

final class HideDialogAction implements ViewAction
{
    private static final HideDialogAction INSTANCE;

    static
    {
        INSTANCE = new HideDialogAction();
    }

    private HideDialogAction()
    {
    }

    public static ViewAction getInstance()
    {
        return HideDialogAction.INSTANCE;
    }

    /**
     * showWaitDialog is DistinctUntilChanged, so ThirtyInch drops a repeated hide while the dialog
     * is already hidden.
     */
    @Override
    public final void call(final TiView tiView)
    {
        ((DriversLogView)tiView).showWaitDialog(false);
    }
}
