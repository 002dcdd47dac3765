/*
 * Back-button handler for the split screen. It finishes the activity through the presenter's view,
 * which keeps the RESULT_CANCELED set in onCreate and plays the fade transition of finish.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.driverslog.detail.split;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    private final TripSplitActivity activity;

    private BackClickListener(TripSplitActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(TripSplitActivity activity) {
        return new BackClickListener(activity);
    }

    @Override
    public final void onClick(View view) {
        final TripSplitView splitView = (TripSplitView) ((TripSplitPresenter) activity.getPresenter()).getView();
        splitView.finish();
    }
}
