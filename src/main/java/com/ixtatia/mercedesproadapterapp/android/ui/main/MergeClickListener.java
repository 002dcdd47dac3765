/*
 * Forwards taps on the bottom merge button to MainActivity.onMergeClicked. It holds the activity
 * passed to create so that the static handler knows which instance to act on.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.main;

import android.view.View;

final class MergeClickListener implements View.OnClickListener {
    private final MainActivity activity;

    private MergeClickListener(MainActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(MainActivity activity) {
        return new MergeClickListener(activity);
    }

    @Override
    public final void onClick(View v) {
        MainActivity.onMergeClicked(activity);
    }
}
