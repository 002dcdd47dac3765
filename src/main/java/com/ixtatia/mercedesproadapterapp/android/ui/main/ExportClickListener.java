package com.ixtatia.mercedesproadapterapp.android.ui.main;

import android.view.View;

/**
 * Holds the activity it was created with and forwards each click to MainActivity.onExportClicked.
 */
final class ExportClickListener implements View.OnClickListener {
    private final MainActivity activity;

    private ExportClickListener(MainActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(MainActivity activity) {
        return new ExportClickListener(activity);
    }

    @Override
    public final void onClick(View v) {
        MainActivity.onExportClicked(activity);
    }
}
