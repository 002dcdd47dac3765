package com.ixtatia.mercedesproadapterapp.android.ui.main;

import android.view.View;

/**
 * Holds the activity and the tab index it was created with and forwards each click to
 * MainActivity.onBottomTabClicked.
 */
final class BottomTabClickListener implements View.OnClickListener {
    private final MainActivity activity;
    private final int tabIndex;

    private BottomTabClickListener(MainActivity activity, int tabIndex) {
        this.activity = activity;
        this.tabIndex = tabIndex;
    }

    public static View.OnClickListener create(MainActivity activity, int tabIndex) {
        return new BottomTabClickListener(activity, tabIndex);
    }

    @Override
    public final void onClick(View v) {
        MainActivity.onBottomTabClicked(activity, tabIndex);
    }
}
