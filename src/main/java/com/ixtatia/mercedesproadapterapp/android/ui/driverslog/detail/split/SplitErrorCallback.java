/*
 * Handles a failed trip split. The trip manager passes a CommonManagerError to accept. The
 * callback logs the reason, clears the presenter's loading flag and stores a DialogState with a
 * fixed request code and the trip in the shared model. It then publishes the state, so renderView
 * hands the dialog state to showResult.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.driverslog.detail.split;

import com.ixtatia.mercedesproadapterapp.android.app.manager.common.CommonManagerError;
import com.ixtatia.mercedesproadapterapp.android.app.manager.common.Callback2;
import com.ixtatia.mercedesproadapterapp.android.domain.trip.TripVO;
import com.ixtatia.mercedesproadapterapp.android.ui.common.mvp.DialogState;

import timber.log.Timber;

final class SplitErrorCallback implements Callback2 {
    private final TripSplitPresenter presenter;
    private final int requestCode;
    private final TripVO trip;

    SplitErrorCallback(TripSplitPresenter presenter, TripVO trip) {
        this.presenter = presenter;
        // A fixed code carried in the DialogState built on failure; the view receives it through
        // showResult.
        this.requestCode = 1000;
        this.trip = trip;
    }

    @Override
    public void accept(Object object) {
        // The cast assumes the manager passes a CommonManagerError; any other type throws
        // ClassCastException.
        CommonManagerError error = (CommonManagerError) object;
        Timber.d("TripSplitPresenter(%s)", new Object[]{error.reason.toString()});
        presenter.model.setLoading(false);
        presenter.model.setLoading(false);
        presenter.model.result = new DialogState(requestCode, this.trip);
        presenter.model.publishState();
    }

}
