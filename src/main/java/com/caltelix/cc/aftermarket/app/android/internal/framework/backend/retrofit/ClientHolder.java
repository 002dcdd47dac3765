package com.caltelix.cc.aftermarket.app.android.internal.framework.backend.retrofit;

import com.squareup.okhttp.ConnectionPool;
import com.caltelix.cc.aftermarket.app.android.framework.b.HttpClientProvider;

import java.util.Map;

import org.apache.commons.lang3.Validate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit.client.OkClient;

/**
 * Holds a cached OkClient together with the {@link HttpClientProvider} used to create it.
 */
final class ClientHolder {

    static final Logger logger = LoggerFactory.getLogger("carla-fw-backend----");

    /**
     * Shared connection pool with keep-alive connections.
     */
    static final ConnectionPool connectionPool = new ConnectionPool(5, 5 * 60 * 1000);

    final HttpClientProvider clientFactory;

    /**
     * Cached http client, keyed by the connection timeout it was created with.
     */
    Map.Entry<Long, OkClient> cachedClient;

    public ClientHolder(final HttpClientProvider clientFactory) {
        // This is a process-wide system property and is set again on every construction.
        System.setProperty("http.keepAlive", "true");

        // A null factory fails here with NullPointerException.
        this.clientFactory = Validate.notNull(clientFactory);

    }

}
