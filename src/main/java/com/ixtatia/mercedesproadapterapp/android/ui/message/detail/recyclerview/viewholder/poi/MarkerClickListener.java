/*
 * Marker click listener that swallows every marker tap.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.message.detail.recyclerview.viewholder.poi;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

final class MarkerClickListener implements GoogleMap.OnMarkerClickListener {

    /**
     * It holds no state, so one instance is shared by every map.
     */
    private static final MarkerClickListener INSTANCE = new MarkerClickListener();

    private MarkerClickListener() {
    }

    public static GoogleMap.OnMarkerClickListener getInstance() {
        return INSTANCE;
    }

    // Consumes the click so the default marker behaviour does not run
    @Override
    public final boolean onMarkerClick(Marker marker) {
        return true;
    }
}
