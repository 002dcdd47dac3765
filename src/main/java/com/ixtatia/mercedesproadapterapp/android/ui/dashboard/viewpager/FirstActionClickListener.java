/*
 * Click listener for one pager page that forwards each tap to the adapter's onRefuelClick action.
 * It passes the raw pager position captured at creation, not the wrapped vehicle index, and checks
 * no vehicle state first.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.dashboard.viewpager;

import android.view.View;

final class FirstActionClickListener implements View.OnClickListener {
    private final VehiclePageAdapter adapter;
    private final int position;

    private FirstActionClickListener(final VehiclePageAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public static View.OnClickListener create(final VehiclePageAdapter adapter, final int position) {
        return new FirstActionClickListener(adapter, position);
    }

    @Override public final void onClick(final View v) {
        adapter.onRefuelClick.call(position);
    }
}
