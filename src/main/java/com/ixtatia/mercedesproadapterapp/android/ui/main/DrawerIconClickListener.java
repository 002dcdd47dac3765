package com.ixtatia.mercedesproadapterapp.android.ui.main;

import android.view.View;

/**
 * Holds the activity it was created with and forwards each click to MainActivity.onDrawerIconClicked.
 */
final class DrawerIconClickListener implements View.OnClickListener {
    private final MainActivity activity;

    private DrawerIconClickListener(MainActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(MainActivity activity) {
        return new DrawerIconClickListener(activity);
    }

    @Override
    public final void onClick(View v) {
        MainActivity.onDrawerIconClicked(activity);
    }
}
