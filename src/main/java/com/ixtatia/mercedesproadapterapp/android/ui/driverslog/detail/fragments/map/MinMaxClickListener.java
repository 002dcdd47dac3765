/*
 * Click handler for the map's min/max button. Each tap asks the owning TripMapFragment's host,
 * through its DetailInteraction, to toggle the expanded map state.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.driverslog.detail.fragments.map;

import android.view.View;

final class MinMaxClickListener implements View.OnClickListener {
    private final TripMapFragment fragment;

    private MinMaxClickListener(TripMapFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(TripMapFragment fragment) {
        return new MinMaxClickListener(fragment);
    }

    @Override
    public final void onClick(View view) {
        fragment.interaction.toggleMapExpanded();
    }
}
