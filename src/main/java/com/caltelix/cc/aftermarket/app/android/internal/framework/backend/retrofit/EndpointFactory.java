/*
 * Creates a RetrofitEndpoint for a ServerConfig, using the HeaderProvider, HttpClientProvider and
 * client information given at construction. createFactory assembles the fixed headers and picks
 * the log level. It then fills the step builder with the config's API URL and timeout and replaces
 * the builder's default provider and client factory. Finally it passes the builder fields straight
 * to the RetrofitEndpoint constructor.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.backend.retrofit;

import com.caltelix.cc.aftermarket.app.android.framework.b.HttpClientProvider;
import com.caltelix.cc.aftermarket.app.android.framework.b.a.ServerConfig;
import com.caltelix.cc.aftermarket.app.android.internal.framework.backend.ServiceFactory;
import com.caltelix.cc.aftermarket.app.android.internal.framework.backend.ServiceFactoryProvider;
import com.caltelix.cc.aftermarket.app.android.internal.framework.util.auth.HeaderProvider;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.Validate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit.RestAdapter;

/**
 * Factory for carla http communication
 */
public final class EndpointFactory implements ServiceFactoryProvider {

    private static final Logger logger = LoggerFactory.getLogger("carla-fw-network----");

    private final HeaderProvider authProvider;
    private final HttpClientProvider clientFactory;
    private final String clientInformation;

    public EndpointFactory(final HttpClientProvider clientFactory, final String clientInformation, final HeaderProvider authProvider) {
        this.authProvider = authProvider;
        this.clientFactory = clientFactory;
        this.clientInformation = clientInformation;
    }

    @Override
    public final ServiceFactory createFactory(final ServerConfig config, final boolean fullLog) {
        final String carlaClientVersion = clientInformation;
        final String clientID = config.getClientId();

        // add X-Client Information
        final HashMap<String, String> headers = new HashMap<>();
        // Blank or null values are left out and only logged, so no empty X-ClientInformations or
        // X-ClientID header is sent.
        putHeaderIfNotEmpty(headers, "X-ClientInformations", carlaClientVersion);
        putHeaderIfNotEmpty(headers, "X-ClientID", clientID);

        // FULL also logs request and response bodies, while HEADERS_AND_ARGS does not.
        final RestAdapter.LogLevel logLevel = fullLog ? RestAdapter.LogLevel.FULL : RestAdapter.LogLevel.HEADERS_AND_ARGS;

        final RetrofitEndpoint.Builder builder = RetrofitEndpoint.newBuilder()
                .endpoint(config.getAppApiUrl())
                .headers(headers)
                .timeoutMillis(config.getServerTimeoutMillis());
        // Validate.notNull throws NullPointerException here if the constructor received a null
        // provider or factory. The failure therefore appears when a factory is created, not when
        // EndpointFactory is constructed.
        builder.authProvider = Validate.notNull(authProvider);
        builder.clientFactory = Validate.notNull(clientFactory);
        builder.logLevel = logLevel;
        return new RetrofitEndpoint(builder.endpoint, builder.timeoutMillis, builder.headers, builder.authProvider,
                builder.clientFactory, builder.logLevel);
    }

    private static void putHeaderIfNotEmpty(final Map<String, String> headers, final String key, final String value) {
        // trim makes a whitespace-only value count as empty.
        if (value != null && !value.trim().isEmpty()) {
            headers.put(key, value);
        } else {
            logger.warn("HttpEndpointFactory#putHeaderIfNotEmpty: value of header " + key + " is " + value);
        }

    }
}
