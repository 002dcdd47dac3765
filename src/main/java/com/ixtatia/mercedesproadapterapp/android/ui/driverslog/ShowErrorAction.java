/*
 * A view action that asks DriversLogView to show its loading error when it runs.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.driverslog;

import com.ixtatia.mercedesproadapterapp.android.app.manager.common.CommonManagerError;

import net.grandcentrix.thirtyinch.TiView;
import net.grandcentrix.thirtyinch.ViewAction;

final class ShowErrorAction implements ViewAction
{
    private final CommonManagerError error;

    private ShowErrorAction(final CommonManagerError error)
    {
        this.error = error;
    }

    /**
     * Each call creates a new action that holds the given error. The view call takes no arguments,
     * so every error gives the same display.
     */
    public static ViewAction create(final CommonManagerError error)
    {
        return new ShowErrorAction(error);
    }

    @Override
    public final void call(final TiView tiView)
    {
        ((DriversLogView)tiView).showLoadingError();
    }
}
