/*
 * Adds a Google map to the address row, showing one marker for the message's location. bind fills
 * the text through bindAddress, stores the location in mapLocation with updateLocation, and then
 * draws it with drawLocation. The map arrives later through getMapAsync, so googleMap may still be
 * null at bind time; onMapReady then draws whatever mapLocation the last bind left. The address
 * subclasses override updateLocation and bind to read an ADDRESS attachment instead of a POI one.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.message.detail.recyclerview.viewholder.poi;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;

import com.ixtatia.mercedesproadapterapp.android.R;
import com.ixtatia.mercedesproadapterapp.android.domain.message.MessageVO;
import com.ixtatia.mercedesproadapterapp.android.domain.message.attachment.AttachmentVO;
import com.ixtatia.mercedesproadapterapp.android.domain.message.attachment.PoiAttachmentVO;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.caltelix.drivermessages.android.model.AttachmentType;

public class BasePOIViewHolder extends BaseAddressViewHolder implements OnMapReadyCallback {

    @BindView(R.id.mapView)
    MapView mapView;

    /**
     * Null until onMapReady runs; drawLocation does nothing while it is null.
     */
    protected GoogleMap googleMap;
    /**
     * Set by updateLocation, and read by onMapReady and by the map click listener.
     */
    protected MapLocation mapLocation;

    BasePOIViewHolder(Context context, View rootView) {
        super(context, rootView);
    }

    public void updateLocation(MessageVO msg) {
        final PoiAttachmentVO attachment = findPoiAttachment(msg);
        // Without a POI attachment or location, mapLocation is cleared.
        if (attachment != null && attachment.location != null) {
            mapLocation = new MapLocation(attachment.street, attachment.location);
        } else {
            mapLocation = null;
        }
    }

    /**
     * Returns the first attachment of type POI, or null when there are no attachments or none
     * match.
     */
    @Nullable
    private static PoiAttachmentVO findPoiAttachment(MessageVO msg) {
        if (msg.attachments != null) {
            for (AttachmentVO a : msg.attachments) {
                if (a.type == AttachmentType.POI) {
                    return (PoiAttachmentVO) a;
                }
            }
        }
        return null;
    }

    protected final void drawLocation(GoogleMap googleMap, MapLocation location) {
        if (googleMap != null) {
            // Clearing first means a recycled holder never keeps the marker of its earlier
            // message, even when the new one has no location.
            googleMap.clear();
        }
        if (googleMap != null && location != null) {
            // Without a title the coordinates are used: latitude 48.1 and longitude 11.5 give
            // "48.1,11.5". The camera then centres on the point at zoom 13 without animation.
            final String title = location.title != null ? location.title : "" + location.position.latitude + "," + location.position.longitude;
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(location.position, 13f));
            // Earlier markers were removed above, so only this marker is shown.
            googleMap.addMarker(new MarkerOptions()
                    .position(location.position)
                    .title(title)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_van_62_location_active)));
            googleMap.setOnMarkerClickListener(MarkerClickListener.getInstance());
            googleMap.setOnMapClickListener(MapClickListener.create(this));
            googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Initialised with the holder's context before drawLocation uses map factories such as
        // BitmapDescriptorFactory.
        MapsInitializer.initialize(context);
        UiSettings uiSettings = googleMap.getUiSettings();
        uiSettings.setMapToolbarEnabled(false);
        uiSettings.setZoomControlsEnabled(false);
        this.googleMap = googleMap;
        if (mapLocation != null) {
            drawLocation(googleMap, mapLocation);
        }
    }

    final void initMap() {
        // The MapView needs onCreate before getMapAsync; null means no saved state is restored.
        mapView.onCreate(null);
        mapView.getMapAsync(this);
    }

    public void bind(MessageVO msg, int position) {
        super.bindAddress(msg, position, findPoiAttachment(msg));
        updateLocation(msg);
        // If the map is not ready yet, this draws nothing, and onMapReady draws the location
        // later.
        drawLocation(googleMap, mapLocation);
    }

    /**
     * Pairs a marker title, which may be null, with its coordinates.
     */
    final class MapLocation {
        final String title;
        final LatLng position;

        MapLocation(String title, LatLng position) {
            this.title = title;
            this.position = position;
        }
    }
}
