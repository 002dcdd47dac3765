/*
 * Puts a Google map inside a location-aware fragment and ties the map's lifecycle to the
 * fragment's view. Once the view exists, it checks Google Play Services, swaps a new
 * TouchInterceptMapFragment into the R.id.mapView container and wraps it in a MapController, which
 * calls this fragment's onMapReady when the map arrives. A location stored earlier with
 * setPendingLocation is then used to center the camera. On view teardown the controller is marked
 * not ready, a loaded map is cleared, and the references are dropped, so map calls made later must
 * check mapController for null.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.common.map;

import android.app.Activity;
import android.app.Dialog;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ScrollView;

import com.ixtatia.mercedesproadapterapp.android.R;
import com.ixtatia.mercedesproadapterapp.android.ui.common.mvp.BasePresenter;
import com.ixtatia.mercedesproadapterapp.android.ui.common.utils.PermissionUtils;
import com.ixtatia.mercedesproadapterapp.android.ui.common.view.TouchInterceptMapFragment;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;

import net.grandcentrix.thirtyinch.TiView;

/**
 * Base fragment for all fragment with a map implementation.
 *
 * @see LocationFragment
 */
public abstract class BaseMapFragment<
    P extends BasePresenter<V>,
    V extends TiView
    >
    extends LocationFragment<P, V>
    implements OnMapReadyCallback, TiView {

  /**
   * Read only in onMapReady; while both stay 0 the camera is not moved, so a point at exactly 0,0
   * counts as unset.
   */
  private double pendingLatitude;
  private double pendingLongitude;
  protected TouchInterceptMapFragment mapFragment;
  public MapController mapController;
  // set by the screen once it has found the location permission granted
  protected boolean locationPermissionGranted;

  @Override
  public void onViewCreated(final View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    setUpMap();
  }

  /**
   * Instantiate the map fragment if Google Play Services are available, otherwise show
   * the error dialog.
   */
  public final void setUpMap() {
    // Without a live host activity there is nothing to attach the map to, so the method returns
    // and mapFragment and mapController keep their previous values.
    Activity activity = getActivity();
    //activity might have been destroyed
    if (activity == null || activity.isDestroyed() || activity.isFinishing() || !isAdded()) {
      return;
    }

    int errorResult =
        GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity);

    if (errorResult == ConnectionResult.SUCCESS) {

      TouchInterceptMapFragment mf =
          new TouchInterceptMapFragment();

      final FragmentManager fm = activity.getFragmentManager();
      final FragmentTransaction fragmentTransaction = fm.beginTransaction();
      fragmentTransaction.replace(R.id.mapView, mf);
      fragmentTransaction.commit();

      mapFragment = mf;

      // The controller asks for the map asynchronously, sets its ready flag and then calls this
      // fragment's onMapReady.
      mapController = new MapController(mapFragment, this);
    } else {
      final Dialog dialog = GoogleApiAvailability.getInstance().getErrorDialog(activity,
          errorResult, 0);
      // A null dialog is skipped, which leaves mapController null.
      if (dialog != null) {
        dialog.show();
      }
    }
  }

  /**
   * Keep the given scroll view from intercepting touch events.
   *
   * @param scrollView the scroll view to block.
   */
  public static void disallowInterceptTouchEvent(final ScrollView scrollView) {
    scrollView.requestDisallowInterceptTouchEvent(true);
  }

  @Override
  public void onMapReady(final GoogleMap map) {
    // The ready flag is false after onDestroyView, so a callback arriving late does nothing.
    // Example: after setPendingLocation(48.1, 11.6), that point becomes defaultCenter and the
    // camera jumps there without animation at zoom level 4.
    if (isAdded() && mapController != null && mapController.ready &&
        (pendingLatitude != 0d || pendingLongitude != 0d)) {
      mapController.defaultCenter = new LatLng(pendingLatitude, pendingLongitude);
      mapController.focusCoordinates(getActivity(), mapController.defaultCenter.latitude,
          mapController.defaultCenter.longitude, false);
    }
  }

  /**
   * Set the pending location to set in the map as soon as it is available.
   *
   * @param latitude  the latitude to set.
   * @param longitude the longitude to set.
   */
  public final void setPendingLocation(double latitude, double longitude) {
    this.pendingLatitude = latitude;
    this.pendingLongitude = longitude;
  }

  @Override
  public void onDestroyView() {
    if (mapController != null) {
      final MapController controller = mapController;
      final FragmentActivity context = getActivity();
      // Clearing ready first makes onMapReady and showLocationPermission skip this controller.
      // Nulling googleMap below makes camera moves already posted by moveCameraSafely return
      // without touching the map.
      controller.ready = false;
      if (controller.googleMap != null) {
        // My-location is turned off only while the fine permission is held. A SecurityException is
        // swallowed so teardown goes on.
        if (controller.googleMap.isMyLocationEnabled() && PermissionUtils.hasPermission(context,
            android.Manifest.permission.ACCESS_FINE_LOCATION)) {
          try {
            controller.googleMap.setMyLocationEnabled(false);
          } catch (SecurityException se) {
          }
        }
        controller.markersByTitle.clear();
        controller.googleMap.clear();
        controller.googleMap = null;
      }
      mapController = null;
    }
    if (mapFragment != null) {
      mapFragment.touchCallback = null;
      mapFragment = null;
    }
    super.onDestroyView();
  }

  /**
   * mapController is read without a null check, so call this only between setUpMap and
   * onDestroyView. The my-location layer is toggled only when the map is ready, either location
   * permission is granted and the fragment is still attached.
   */
  public final void showLocationPermission(final Boolean enabled) {
    if (mapController.ready) {
      if ((ActivityCompat.checkSelfPermission(getActivity(),
          android.Manifest.permission.ACCESS_FINE_LOCATION)
          == PackageManager.PERMISSION_GRANTED
          || ActivityCompat.checkSelfPermission(getActivity(),
          android.Manifest.permission.ACCESS_COARSE_LOCATION)
          == PackageManager.PERMISSION_GRANTED)) {
        if (isAdded() && !isDetached() && !isRemoving() &&
            isAdded() && !isDetached() && !isRemoving()
            && mapController.googleMap != null) {
          mapController.googleMap.setMyLocationEnabled(enabled);
        }
      }
    }
  }
}
