/*
 * A layout-change listener that calls the fragment's scrollListener.loadIfNeeded on its
 * recyclerView, passing false.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.driverslog;

import android.view.View;

final class FragmentLayoutListener implements View.OnLayoutChangeListener
{
    private final DriversLogFragment fragment;

    private FragmentLayoutListener(final DriversLogFragment fragment)
    {
        this.fragment = fragment;
    }

    public static View.OnLayoutChangeListener create(final DriversLogFragment fragment)
    {
        return new FragmentLayoutListener(fragment);
    }

    @Override
    public final void onLayoutChange(final View view, final int left, final int top, final int right, final int bottom, final int oldLeft, final int oldTop, final int oldRight, final int oldBottom)
    {
        // Both fragment fields are read on every call, so they must be set before the first layout
        // change. The bounds arguments are ignored.
        this.fragment.scrollListener.loadIfNeeded(this.fragment.recyclerView, false);
    }
}
