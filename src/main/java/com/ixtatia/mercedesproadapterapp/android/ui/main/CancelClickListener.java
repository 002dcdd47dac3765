package com.ixtatia.mercedesproadapterapp.android.ui.main;

import android.view.View;

/**
 * Holds the activity it was created with and forwards each click to MainActivity.onCancelClicked.
 */
final class CancelClickListener implements View.OnClickListener {
    private final MainActivity activity;

    private CancelClickListener(MainActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(MainActivity activity) {
        return new CancelClickListener(activity);
    }

    @Override
    public final void onClick(View v) {
        MainActivity.onCancelClicked(activity);
    }
}
