package com.ixtatia.mercedesproadapterapp.android.ui.main;

import android.view.View;

/**
 * Holds the activity it was created with and forwards each click to MainActivity.onChangeTripTypeClicked.
 */
final class ChangeTripTypeClickListener implements View.OnClickListener {
    private final MainActivity activity;

    private ChangeTripTypeClickListener(MainActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(MainActivity activity) {
        return new ChangeTripTypeClickListener(activity);
    }

    @Override
    public final void onClick(View v) {
        MainActivity.onChangeTripTypeClicked(activity);
    }
}
