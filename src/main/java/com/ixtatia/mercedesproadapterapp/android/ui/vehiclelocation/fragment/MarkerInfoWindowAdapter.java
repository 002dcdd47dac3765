/*
 * Supplies the contents of marker info windows on the map. It fills one view, inflated once per
 * adapter, with the marker's title and snippet.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.vehiclelocation.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.ixtatia.mercedesproadapterapp.android.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

public final class MarkerInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {

    private final View infoWindowView;

    public MarkerInfoWindowAdapter(final Activity context) {
        infoWindowView = context.getLayoutInflater().inflate(R.layout.custom_info_window, null);
    }

    @Override
    public final View getInfoWindow(final Marker marker) {
        // Returning null keeps the map's default window frame, so the map then asks
        // getInfoContents for the inner content.
        return null;
    }

    @Override
    public final View getInfoContents(final Marker marker) {

        final TextView textStreet = (TextView) infoWindowView.findViewById(R.id.textStreet);
        final TextView textPostCity = (TextView) infoWindowView.findViewById(R.id.textPostCity);

        textStreet.setText(marker.getTitle());
        textPostCity.setText(marker.getSnippet());

        // The single inflated view is refilled and returned for every marker.
        return infoWindowView;
    }

}
