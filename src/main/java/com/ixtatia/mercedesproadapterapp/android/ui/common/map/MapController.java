package com.ixtatia.mercedesproadapterapp.android.ui.common.map;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ixtatia.mercedesproadapterapp.android.domain.map.MarkerDefinitionVO;
import com.ixtatia.mercedesproadapterapp.android.domain.map.MarkerVO;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Wraps one asynchronously loaded GoogleMap and keeps track of the markers placed on it. The
 * constructor asks the map fragment for the map. When the map arrives, it is stored, its zoom
 * controls, my-location button and toolbar are hidden, ready is set and the callback is notified.
 * Until then googleMap is null: addMarker and moveCameraSafely do nothing, while fitBounds and
 * zoomTo need it set. Markers are tracked both by source MarkerVO and by title, so
 * removeAllMarkers can take each one off the map.
 */
public final class MapController {
  public GoogleMap googleMap;
  UiSettings uiSettings;
  /**
   * Keyed by title, so a second marker with the same title replaces the entry. Untitled markers
   * share one fixed key, so only the last of them stays here, while markersByData keeps all of
   * them.
   */
  final Map<String, MarkerDefinitionVO> markersByTitle = new ConcurrentHashMap<>();
  private final Map<MarkerVO, Marker> markersByData = new ConcurrentHashMap<>();
  private final Map<Long, Object> tagsById = new ConcurrentHashMap<>();
  /**
   * Starting center, replaced by BaseMapFragment.onMapReady when a pending location exists.
   */
  LatLng defaultCenter = new LatLng(51.16266, 10.45065);
  public Boolean ready = false;
  private boolean loaded = false;

  MapController(final MapFragment mapFragment, final OnMapReadyCallback callback) {
    mapFragment.getMapAsync(new OnMapReadyCallback() {
      @Override
      public void onMapReady(final GoogleMap googleMap_) {
        googleMap = googleMap_;
        if (googleMap != null) {
          uiSettings = googleMap.getUiSettings();
          uiSettings.setZoomControlsEnabled(false);
          uiSettings.setMyLocationButtonEnabled(false);
          uiSettings.setMapToolbarEnabled(false);
        }

        // Set even when the map came back null, so callers must still check googleMap.
        ready = true;
        if (callback != null) {
          callback.onMapReady(googleMap_);
        }
      }
    });
  }

  public final void focusCoordinates(final Activity activity, double latitude, double longitude,
      final boolean animate) {
    moveCameraSafely(activity, CameraUpdateFactory.newLatLngZoom(
        new LatLng(latitude, longitude), 4), animate);
  }

  public final void fitMarkers(final Activity activity,
      final List<MarkerVO> listOfPoints) {
    final LatLngBounds.Builder builder = new LatLngBounds.Builder();
    int numberOfMarkers = 0;
    for (MarkerVO station : listOfPoints) {
      if (station.latitude != null && station.longitude != null) {
        builder.include(new LatLng(station.latitude, station.longitude));
        numberOfMarkers++;
      }
    }
    // Only move the camera if at least one marker has coordinates
    if (numberOfMarkers != 0) {
      moveCameraSafely(activity, CameraUpdateFactory.newLatLngBounds(
          builder.build(), 100), true);
    }
  }

  public final synchronized void moveCameraSafely(final Activity activity,
      final CameraUpdate update, final boolean animate) {
    if (googleMap != null && activity != null) {
      final Runnable runnable = new Runnable() {
        @Override
        public void run() {
          // The map may have been cleared by BaseMapFragment.onDestroyView between posting and
          // running, so it is checked again.
          if (googleMap == null) {
            return;
          }
          try {
            if (animate) {
              googleMap.animateCamera(update);
            } else {
              googleMap.moveCamera(update);
            }
          } catch (IllegalStateException e) {
            // The camera cannot be moved yet, so retry once the map has loaded
            googleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
              @Override
              public void onMapLoaded() {

                googleMap.setOnMapLoadedCallback(null);
                if (animate) {
                  googleMap.animateCamera(update);
                } else {
                  googleMap.moveCamera(update);
                }
              }
            });
          }
        }
      };

      final Looper mainLooper = Looper.getMainLooper();
      // Map calls belong on the main thread, so callers on other threads post the work to a
      // Handler on the main looper and return before it runs.
      if (mainLooper == null || Thread.currentThread() == mainLooper.getThread()) {
        runnable.run();
      } else {
        Handler h = new Handler(mainLooper);
        h.post(runnable);
      }
    }
  }

  public final void addMarker(final MarkerVO dataMarker) {
    if (googleMap != null && dataMarker.latitude != null && dataMarker.longitude != null) {
      MarkerOptions options;
      // A custom icon is used only for a positive resource id, and zoomFactor is then both the
      // horizontal and vertical anchor. Without an icon the default marker is drawn and zoomFactor
      // is ignored.
      if (dataMarker.iconResId > 0) {
        options = new MarkerOptions()
            .position(new
                LatLng(dataMarker.latitude, dataMarker.longitude))
            .title(dataMarker.title)
            .icon(BitmapDescriptorFactory.fromResource(dataMarker.iconResId));
        if (dataMarker.zoomFactor != null) {
          options.anchor(dataMarker.zoomFactor, dataMarker.zoomFactor);
        }
      } else {
        options = new MarkerOptions()
            .position(new
                LatLng(dataMarker.latitude, dataMarker.longitude))
            .title(dataMarker.title);
      }
      if (dataMarker.iconName != null) {
        options.snippet(dataMarker.iconName);
      }
      final Marker mapMarker = googleMap.addMarker(options);

      // Markers with both a title and a snippet show their info window right away
      if (dataMarker.title != null && dataMarker.iconName != null) {
        mapMarker.showInfoWindow();
      }

      markersByData.put(dataMarker, mapMarker);

      // ConcurrentHashMap rejects null keys, so untitled markers go under a fixed placeholder key.
      if (dataMarker.title != null) {
        markersByTitle.put(options.getTitle(),
            new MarkerDefinitionVO(mapMarker, dataMarker));
      } else {
        markersByTitle.put("MISSING_TITLE_IN_MARKER",
            new MarkerDefinitionVO(mapMarker, dataMarker));
      }
    }
  }

  public final void fitBounds(LatLng[] bounds, final int padding) {
    // Needs a loaded map and at least two entries in bounds; only bounds[0] and bounds[1] are
    // used, and the camera moves without animation.
    final GoogleMap googleMap_ = googleMap;
    final LatLngBounds.Builder builder = new LatLngBounds.Builder();

    // only the first two points are included
    for (int i = 0; i < 2; i++) {
      builder.include(bounds[i]);
    }

    googleMap_.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), padding));
  }

  public final void zoomTo(final LatLng latLng) {
    // Zoom 14 without animation; googleMap must already be set.
    googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 14f));
  }

  public final void removeAllMarkers() {
    // Markers are removed from the map through both collections and both are emptied, so tracking
    // restarts from nothing.
    Iterator iter = markersByTitle.entrySet().iterator();
    while (iter.hasNext()) {
      Map.Entry mapEntry = (Map.Entry) iter.next();
      ((MarkerDefinitionVO) mapEntry.getValue()).marker.remove();
      iter.remove();
    }
    for (Marker marker : markersByData.values()) {
      marker.remove();
    }
    markersByData.clear();
  }

  public final void addMarkers(final ArrayList<MarkerVO> markers) {
    // Each entry goes through addMarker, so entries without coordinates are skipped, and so is
    // every entry while the map is not loaded.
    for (MarkerVO markerVO : markers) {
      addMarker(markerVO);
    }
  }
}
