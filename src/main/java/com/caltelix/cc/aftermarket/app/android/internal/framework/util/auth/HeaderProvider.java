package com.caltelix.cc.aftermarket.app.android.internal.framework.util.auth;

import com.caltelix.cc.aftermarket.app.android.framework.util.BackendCommException;

import java.util.Map;

/**
 * Provides a header map for a given backend API key.
 */
public interface HeaderProvider {


    /**
     * Provides a map of headers to use with an HTTP service call to the backend.
     *
     * @param apiKey API key to use
     * @return header map
     * @throws BackendCommException if the headers cannot be provided
     */
    Map<String, String> getHeaders(final String apiKey) throws BackendCommException;
}
