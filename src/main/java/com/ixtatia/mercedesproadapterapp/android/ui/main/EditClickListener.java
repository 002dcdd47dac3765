package com.ixtatia.mercedesproadapterapp.android.ui.main;

import android.view.View;

/**
 * Holds the activity it was created with and forwards each click to MainActivity.onEditClicked.
 */
final class EditClickListener implements View.OnClickListener {
    private final MainActivity activity;

    private EditClickListener(MainActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(MainActivity activity) {
        return new EditClickListener(activity);
    }

    @Override
    public final void onClick(View v) {
        MainActivity.onEditClicked(activity);
    }
}
