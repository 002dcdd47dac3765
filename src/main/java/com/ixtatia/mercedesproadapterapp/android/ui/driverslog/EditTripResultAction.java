/*
 * A single stateless ViewAction that switches the drivers-log view into REQUEST_EXPORT mode when
 * delivered. Because it holds no state, getInstance always returns the same object. call casts the
 * view, so it must be a DriversLogView.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.driverslog;

import net.grandcentrix.thirtyinch.TiView;
import net.grandcentrix.thirtyinch.ViewAction;

/**
 * Shows the success message after the export screen returned RESULT_OK.
 */
final class EditTripResultAction implements ViewAction
{
    private static final EditTripResultAction INSTANCE = new EditTripResultAction();

    private EditTripResultAction()
    {
    }

    public static ViewAction getInstance()
    {
        return EditTripResultAction.INSTANCE;
    }

    @Override
    public final void call(final TiView tiView)
    {
        ((DriversLogView)tiView).showMode(DriversLogPresenter.Mode.REQUEST_EXPORT);
    }
}
