package com.ixtatia.mercedesproadapterapp.android.app.utils;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Utility class for handling google api client connections.
 */
public final class GoogleApiClientUtils {

    /**
     * Disconnect the provided client if not null and still connecting or connected.
     *
     * @param apiClient client
     */
    public static void disconnect(final GoogleApiClient apiClient) {
        // Null clients and clients that are neither connecting nor connected are skipped, so
        // repeated calls do nothing further.
        if (apiClient != null && (apiClient.isConnecting() || apiClient.isConnected())) {
            apiClient.disconnect();
        }
    }
}
