package com.ixtatia.mercedesproadapterapp.android.ui.message.detail.recyclerview.viewholder.poi;

import com.ixtatia.mercedesproadapterapp.android.ui.common.utils.IntentUtils;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

/**
 * Opens the holder's stored location elsewhere; the tapped coordinates are ignored.
 */
final class MapClickListener implements GoogleMap.OnMapClickListener {

    private final BasePOIViewHolder holder;

    private MapClickListener(BasePOIViewHolder holder) {
        this.holder = holder;
    }

    public static GoogleMap.OnMapClickListener create(BasePOIViewHolder holder) {
        return new MapClickListener(holder);
    }

    @Override
    public final void onMapClick(LatLng latLng) {
        // drawLocation registers this listener only after it has used mapLocation, so it is set by
        // the time a click arrives.
        BasePOIViewHolder.MapLocation mapLocation = holder.mapLocation;
        IntentUtils.openMapLocation(holder.mapView.getContext(), mapLocation.position.latitude, mapLocation.position.longitude, mapLocation.title);
    }
}
