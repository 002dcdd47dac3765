/*
 * Failure callback of a drivers-log merge. It clears the show-all flag on the presenter's shared
 * model, then sends the view a ShowErrorAction built from the received error.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.driverslog;

import com.ixtatia.mercedesproadapterapp.android.app.manager.common.Callback2;
import com.ixtatia.mercedesproadapterapp.android.app.manager.common.CommonManagerError;

/**
 * Merge callback on failure: ends the wait and shows the loading error.
 */
final class MergeErrorAction implements Callback2<CommonManagerError> {

    private final DriversLogPresenter presenter;

    MergeErrorAction(DriversLogPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(CommonManagerError error) {
        presenter.model.setShowAll(false);
        presenter.sendToView(ShowErrorAction.create(error));
    }
}
