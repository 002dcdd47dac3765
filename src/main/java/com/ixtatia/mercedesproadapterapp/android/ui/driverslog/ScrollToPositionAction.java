/*
 * A view action that passes its stored integer to DriversLogView.updateItemCount when it runs.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.driverslog;

import net.grandcentrix.thirtyinch.TiView;
import net.grandcentrix.thirtyinch.ViewAction;

final class ScrollToPositionAction implements ViewAction
{
    /**
     * Fixed at creation, so the same number is sent however often the action is replayed.
     */
    private final int position;

    private ScrollToPositionAction(final int position)
    {
        this.position = position;
    }

    public static ViewAction create(final int position)
    {
        return new ScrollToPositionAction(position);
    }

    @Override
    public final void call(final TiView tiView)
    {
        ((DriversLogView)tiView).updateItemCount(this.position);
    }
}
