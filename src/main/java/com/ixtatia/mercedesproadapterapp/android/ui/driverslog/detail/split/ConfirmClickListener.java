/*
 * Confirm-button handler for the split screen. Each tap forwards to the activity's
 * TripSplitPresenter.onSplitClicked, which handles the split itself.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.driverslog.detail.split;

import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {
    private final TripSplitActivity activity;

    private ConfirmClickListener(TripSplitActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(TripSplitActivity activity) {
        return new ConfirmClickListener(activity);
    }

    @Override
    public final void onClick(View view) {
        ((TripSplitPresenter) activity.getPresenter()).onSplitClicked();
    }
}
