/*
 * A callback that ignores its result and calls presenter.refresh, so a completed sync leads
 * straight into a refresh.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.driverslog;

import com.ixtatia.mercedesproadapterapp.android.app.manager.common.Callback2;

final class OnSyncCompleteCallback implements Callback2
{
    private final DriversLogPresenter presenter;

    OnSyncCompleteCallback(final DriversLogPresenter presenter)
    {
        this.presenter = presenter;
    }

    @Override
    public final void accept(final Object result)
    {
        // Any result, including null, leads to the same refresh.
        this.presenter.refresh();
    }
}
