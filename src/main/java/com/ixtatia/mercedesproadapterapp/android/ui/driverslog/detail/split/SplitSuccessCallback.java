/*
 * Handles a successful trip split: the value the trip manager passes is ignored, and control
 * returns to the presenter's onSplitSuccess, which clears loading and closes the view.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.driverslog.detail.split;

import com.ixtatia.mercedesproadapterapp.android.app.manager.common.Callback2;

final class SplitSuccessCallback implements Callback2 {
    private final TripSplitPresenter presenter;

    SplitSuccessCallback(TripSplitPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object unused) {
        presenter.onSplitSuccess();
    }

}
