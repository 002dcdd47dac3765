package com.ixtatia.mercedesproadapterapp.android.ui.common.map;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationServices;

/**
 * Utilities helper for location and {@link GoogleApiClient}.
 */
public final class GoogleApiClientUtils {

  /**
   * Connect the {@code googleApiClient} if it is not null and not yet connected.
   *
   * @param apiClient the {@link GoogleApiClient} to potentially connect.
   */
  public static void connect(final GoogleApiClient apiClient) {
    // The null check covers the case where Play Services were unavailable and no client was built.
    if (apiClient != null && !apiClient.isConnected()) {
      apiClient.connect();
    }
  }

  /**
   * Disconnect the {@code googleApiClient} if it is not null and is connected.
   *
   * @param apiClient the {@link GoogleApiClient} to potentially disconnect.
   */
  public static void disconnect(final GoogleApiClient apiClient) {
    // Disconnecting an unconnected client is skipped, so this is safe to call repeatedly from
    // onPause.
    if (apiClient != null && apiClient.isConnected()) {
      apiClient.disconnect();
    }
  }

  /**
   * Disable location updates from the {@code locationListener} is the {@code googleApiClient} is
   * not null and is connected.
   *
   * @param apiClient        the {@link GoogleApiClient} instance.
   * @param locationListener the {@link LocationListener} instance to stop receiving location
   *                         updates.
   * @see {@link #connect(GoogleApiClient)}
   */
  public static void disableLocationUpdates(final GoogleApiClient apiClient,
      final LocationListener locationListener) {
    // Removing location updates needs a connected client, so call this before disconnect.
    if (apiClient != null && apiClient.isConnected()) {
      LocationServices.FusedLocationApi.removeLocationUpdates(apiClient,
          locationListener);
    }
  }
}
