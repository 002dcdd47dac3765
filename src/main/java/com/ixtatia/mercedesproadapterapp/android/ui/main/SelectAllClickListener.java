package com.ixtatia.mercedesproadapterapp.android.ui.main;

import android.view.View;

/**
 * Holds the activity it was created with and forwards each click to MainActivity.onSelectAllClicked.
 */
final class SelectAllClickListener implements View.OnClickListener {
    private final MainActivity activity;

    private SelectAllClickListener(MainActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(MainActivity activity) {
        return new SelectAllClickListener(activity);
    }

    @Override
    public final void onClick(View v) {
        MainActivity.onSelectAllClicked(activity);
    }
}
