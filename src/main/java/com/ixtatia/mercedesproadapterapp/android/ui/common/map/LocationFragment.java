/*
 * Keeps a recent device location for subclasses, using the fused location provider of Google Play
 * Services. onCreate builds the GoogleApiClient when Play Services are available and marks updates
 * as wanted. onResume connects the client if fine location permission is held, and onConnected
 * then starts the updates and keeps the last known location if it is under a minute old. onPause
 * stops updates and disconnects, and the paused flag makes a connection that finishes after that
 * disconnect again. Each update lands in lastLocation.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.common.map;

import android.content.Context;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;

import com.ixtatia.mercedesproadapterapp.android.ui.common.mvp.BaseFragment;
import com.ixtatia.mercedesproadapterapp.android.ui.common.mvp.BasePresenter;
import com.ixtatia.mercedesproadapterapp.android.ui.common.utils.PermissionUtils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import java.util.GregorianCalendar;

import net.grandcentrix.thirtyinch.TiView;

/**
 * Base fragment for all fragment with location using Google Play Services.
 */
public abstract class LocationFragment<
    P extends BasePresenter<V>,
    V extends TiView
    >
    extends BaseFragment<P, V>
    implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
    LocationListener {

  private boolean initialized = true;

  protected Location lastLocation;
  // when set, location updates are requested once the client is connected
  protected boolean updatesEnabled;

  private GoogleApiClient apiClient;
  private LocationManager locationManager;
  private boolean paused;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    locationManager = (LocationManager) getContext().getSystemService(
        Context.LOCATION_SERVICE);

    if (initialized) {
      initialized = true;

      final FragmentActivity context = getActivity();
      // Without Play Services apiClient stays null; the GoogleApiClientUtils helpers and
      // requestLocationUpdates check for null, so the fragment then gets no locations.
      if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) ==
          ConnectionResult.SUCCESS) {
        apiClient = new GoogleApiClient.Builder(getActivity())
            .addApi(LocationServices.API)
            .addConnectionCallbacks(this)
            .addOnConnectionFailedListener(this)
            .build();
      }

      // The client is not connected yet, so this only sets updatesEnabled; the request itself is
      // made from onConnected.
      requestLocationUpdates();
    }
  }

  @Override
  public void onStart() {
    super.onStart();
  }

  @Override
  public void onStop() {
    super.onStop();
  }


  @Override
  public void onResume() {
    super.onResume();
    if (initialized) {
      // Without the fine permission the client stays disconnected; a later grant arrives in
      // onRequestPermissionsResult, which connects it.
      if (PermissionUtils.hasPermissions(getActivity(), new String[]{android.Manifest.permission
          .ACCESS_FINE_LOCATION})) {
        // the rest happens in onConnected once the client is connected
        GoogleApiClientUtils.connect(apiClient);
      }
      // Cleared even when the connect was skipped, so a connection started later from the
      // permission result is treated as active.
      paused = false;
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    // Updates are removed before disconnecting because the removal only runs on a connected
    // client.
    GoogleApiClientUtils.disableLocationUpdates(apiClient, this);
    GoogleApiClientUtils.disconnect(apiClient);
    paused = true;
  }

  @Override
  public void onDestroy() {
    // No disconnect is needed here, since onPause has already run by the time the fragment is
    // destroyed.
    if (lastLocation != null) {
      lastLocation = null;
    }
    if (apiClient != null) {
      apiClient = null;
    }
    super.onDestroy();
  }

  @Override
  public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions,
      @NonNull final int[] grantResults) {
    switch (requestCode) {
      // location permission request
      case 2346: {
        // If request is cancelled, the result arrays are empty.
        boolean allPermissionsGranted = true;
        // An empty result array leaves allPermissionsGranted true, so a cancelled request still
        // leads to a connect attempt.
        for (final int permissionGranted : grantResults) {
          if (permissionGranted == PackageManager.PERMISSION_DENIED) {
            allPermissionsGranted = false;
            break;
          }
        }

        if (allPermissionsGranted) {
          // if the permission is granted from the outside we connect the GoogleApiClient
          GoogleApiClientUtils.connect(apiClient);
        }
        break;
      }
      default: {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        break;
      }
    }
  }

  @Override
  public void onConnectionFailed(@NonNull final ConnectionResult result) {
    // Errors without a resolution are ignored, and a failure to launch the resolution is
    // swallowed; its result goes to the host activity with request code 1.
    if (result.hasResolution()) {
      try {
        // Start an Activity that tries to resolve the error
        result.startResolutionForResult(getActivity(), 1);
      } catch (final IntentSender.SendIntentException e) {
      }
    }
  }

  /*
   * =========================================
   * Google Api Client Connection
   * =========================================
   */
  @Override
  public void onConnected(final Bundle bundle) {
    if (paused) {
      // the fragment was paused before the connection completed
      GoogleApiClientUtils.disableLocationUpdates(apiClient, this);
      GoogleApiClientUtils.disconnect(apiClient);
    } else {
      try {
        // A SecurityException from a missing permission is caught below, leaving lastLocation as
        // it was.
        if (apiClient != null && apiClient.isConnected()) {
          if (updatesEnabled) {
            requestLocationUpdates();
          }

          Location tempLocation = LocationServices.FusedLocationApi.getLastLocation(apiClient);
          // only accept a last location from the past minute
          long time = GregorianCalendar.getInstance().getTime().getTime() - 60 * 1000;

          // Example: if now is 1,000,000 ms, the cutoff is 940,000, so a fix stamped 950,000 is
          // kept and one stamped 930,000 is dropped, keeping any earlier lastLocation.
          if (tempLocation != null && (time < tempLocation.getTime())) {
            lastLocation = tempLocation;
          }
        }
      } catch (SecurityException ignored) {
      }
    }
  }

  @Override
  public void onConnectionSuspended(final int i) {
  }

  /*
   * =========================================
   * Google Map Location
   * =========================================
   */
  @Override
  public void onLocationChanged(final Location location) {
    // A null location keeps the previous value.
    if (location != null) {
      lastLocation = location;
    }
  }

  protected void requestLocationUpdates() {
    // Once asked for, updates are requested again on each connect. Updates arrive every 5000 ms
    // at high accuracy.
    updatesEnabled = true;
    LocationRequest locationRequest = LocationRequest.create().setInterval(5000).setPriority
        (LocationRequest.PRIORITY_HIGH_ACCURACY);
    // Before the client connects only the flag is set, and onConnected calls this again to send
    // the request.
    if (apiClient != null && apiClient.isConnected()) {
      LocationServices.FusedLocationApi.requestLocationUpdates(apiClient,
          locationRequest, this);
    }
  }
}
