/*
 * Single shared, stateless marker click listener. onMarkerClick returns true for every tap, which
 * consumes it, so the map skips its default camera move and info window.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.driverslog.detail.fragments.map;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

final class MarkerClickListener implements GoogleMap.OnMarkerClickListener {
    private static final MarkerClickListener INSTANCE = new MarkerClickListener();

    private MarkerClickListener() {
    }

    public static GoogleMap.OnMarkerClickListener get() {
        return INSTANCE;
    }

    @Override
    public final boolean onMarkerClick(Marker marker) {
        return true;
    }
}
