package com.ixtatia.mercedesproadapterapp.android.app.manager.backend;

import retrofit.client.Header;
import retrofit.client.Response;

/**
 * Helpers for Retrofit responses.
 */
public final class ResponseUtils {

    private ResponseUtils() {
    }

    /**
     * Returns the value of the first header with the given name (compared ignoring case), or null
     * when the response is null or has no such header.
     */
    public static String getHeaderValue(final Response response, final String name) {
        if (response == null || response.getHeaders() == null) {
            return null;
        }
        for (Header header : response.getHeaders()) {
            if (header.getName() != null && header.getName().equalsIgnoreCase(name)) {
                return header.getValue();
            }
        }
        return null;
    }
}
