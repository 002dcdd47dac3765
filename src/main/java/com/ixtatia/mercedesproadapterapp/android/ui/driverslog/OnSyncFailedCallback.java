/*
 * A callback that ignores its result and clears the presenter model's refreshing flag.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.driverslog;

import com.ixtatia.mercedesproadapterapp.android.app.manager.common.Callback2;

final class OnSyncFailedCallback implements Callback2
{
    private final DriversLogPresenter presenter;

    OnSyncFailedCallback(final DriversLogPresenter presenter)
    {
        this.presenter = presenter;
    }

    @Override
    public final void accept(final Object result)
    {
        // setRefreshing does not publish state, so the view only sees this change at the next
        // publishState call.
        this.presenter.model.setRefreshing(false);
    }
}
