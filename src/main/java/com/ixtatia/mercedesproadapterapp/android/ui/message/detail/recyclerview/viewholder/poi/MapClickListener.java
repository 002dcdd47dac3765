/*
 * Handles taps on a POI holder's map by passing the holder's current coordinates and title to
 * IntentUtils.openMapLocation.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.message.detail.recyclerview.viewholder.poi;

import com.ixtatia.mercedesproadapterapp.android.ui.common.utils.IntentUtils;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

final class MapClickListener implements GoogleMap.OnMapClickListener {

    private final BasePOIViewHolder holder;

    private MapClickListener(BasePOIViewHolder holder) {
        this.holder = holder;
    }

    /**
     * Each call returns a new listener tied to the given holder.
     */
    public static GoogleMap.OnMapClickListener create(BasePOIViewHolder holder) {
        return new MapClickListener(holder);
    }

    @Override
    public final void onMapClick(LatLng latLng) {
        // A later bind without a location clears mapLocation but leaves this listener on the map.
        BasePOIViewHolder.MapLocation mapLocation = holder.mapLocation;
        if (mapLocation == null) {
            return;
        }
        // The holder is read at tap time, so the coordinates and title come from its latest bind,
        // and the map view supplies the context.
        IntentUtils.openMapLocation(holder.mapView.getContext(), mapLocation.position.latitude, mapLocation.position.longitude, mapLocation.title);
    }
}
