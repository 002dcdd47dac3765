/*
 * Wraps a Retrofit RestAdapter configured with an endpoint URL, a timeout, fixed headers, a header
 * provider, an HTTP client factory and a log level, and create returns service proxies from it.
 * The constructor builds a log that splits long messages and an OkHttp-based client with the
 * timeout, any system proxy and a shared connection pool. It also builds an AuthHeaderInterceptor.
 * The nested Builder exposes endpoint, headers and timeoutMillis as chained steps in that order,
 * each step interface allowing only the next call. Its other fields keep their defaults unless set
 * directly, as EndpointFactory does.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.backend.retrofit;

import com.squareup.okhttp.OkHttpClient;
import com.caltelix.cc.aftermarket.app.android.framework.b.HttpClientProvider;
import com.caltelix.cc.aftermarket.app.android.internal.framework.backend.ServiceFactory;
import com.caltelix.cc.aftermarket.app.android.internal.framework.backend.ToolkitOkHttpClientFactory;
import com.caltelix.cc.aftermarket.app.android.internal.framework.util.auth.AuthHeaderProvider;
import com.caltelix.cc.aftermarket.app.android.internal.framework.util.auth.HeaderProvider;

import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.client.OkClient;
import retrofit.converter.GsonConverter;

final class RetrofitEndpoint implements ServiceFactory {

    private static final Logger logger = LoggerFactory.getLogger("carla-fw-retrofit---");

    private final RestAdapter restAdapter;

    RetrofitEndpoint(String endpoint, long timeoutMillis, Map<String, String> headers, HeaderProvider authProvider, HttpClientProvider httpClientFactory, RestAdapter.LogLevel logLevel) {
        final RestAdapter.Log restLog = new RestAdapter.Log() {
            @Override
            public void log(String message) {
                // long messages are logged in numbered segments of 2048 characters, at most 10 of them
                if (message.length() > 2048) {
                    final List<String> segments = new ArrayList<>();
                    // Example: a 5000-character message gives segments of 2048, 2048 and 904
                    // characters, logged as [0], [1] and [2]. Above 20480 characters, ten full
                    // segments are kept, "..." is added as an eleventh and the rest is dropped.
                    // Exactly 20480 characters gives ten segments with no marker.
                    while (true) {
                        if (message.length() <= 2048) {
                            segments.add(message);
                            break;
                        }
                        segments.add(message.substring(0, 2048));
                        if (segments.size() == 10) {
                            segments.add("...");
                            break;
                        }
                        message = message.substring(2048);
                    }
                    int i = 0;
                    for (final String segment : segments) {
                        // showing line counters for easier orientation in logs
                        logger.info("[" + i + "] " + segment);
                        i++;
                    }
                } else {
                    logger.info(message);
                }
            }
        };
        Client client = null;
        final ClientHolder clientHolder = new ClientHolder(httpClientFactory);
        Map.Entry<Long, OkClient> cachedClientEntry = clientHolder.cachedClient;
        if (cachedClientEntry != null && cachedClientEntry.getKey() == timeoutMillis) {
            client = cachedClientEntry.getValue();
        } else {
            // Connect and read timeouts both take timeoutMillis from the config.
            final OkHttpClient okHttpClient = clientHolder.clientFactory.getHttpClient();
            okHttpClient.setConnectTimeout(timeoutMillis, TimeUnit.MILLISECONDS);
            okHttpClient.setReadTimeout(timeoutMillis, TimeUnit.MILLISECONDS);

            setHttpProxy(okHttpClient);

            // Every client built here shares the static pool in ClientHolder, which keeps up to 5
            // idle connections alive for 5 minutes.
            okHttpClient.setConnectionPool(clientHolder.connectionPool);
            client = new OkClient(okHttpClient);
            // The client is stored under the timeout it was built with, which the check above
            // compares against.
            clientHolder.cachedClient = new AbstractMap.SimpleImmutableEntry<>(timeoutMillis, (OkClient)client);
        }
        final AuthHeaderInterceptor interceptor = new AuthHeaderInterceptor(headers, authProvider);
        // The shared Gson from GsonProvider decodes responses, so Comparable and DataValue fields
        // go through the registered adapters.
        restAdapter = new RestAdapter.Builder()
                .setRequestInterceptor(interceptor)
                .setConverter(new GsonConverter(GsonProvider.getGson()))
                .setLog(restLog)
                .setClient(client)
                .setEndpoint(endpoint)
                .setLogLevel(logLevel)
                .build();
    }

    private static void setHttpProxy(final OkHttpClient httpClient) {
        final String httpProxyHost = System.getProperty("http.proxyHost");
        final String httpProxyPort = System.getProperty("http.proxyPort");
        ClientHolder.logger.info("HttpClientProvider#setHttpProxy: http.proxyHost=" + httpProxyHost);
        ClientHolder.logger.info("HttpClientProvider#setHttpProxy: http.proxyPort=" + httpProxyPort);
        // A proxy is set only when both system properties are non-blank; otherwise the client
        // keeps its own proxy setting.
        if (StringUtils.isNotBlank(httpProxyHost) && StringUtils.isNotBlank(httpProxyPort)) {
            // A non-numeric port makes Integer.valueOf throw NumberFormatException, which fails
            // the constructor.
            final int port = Integer.valueOf(httpProxyPort);
            httpClient.setProxy(new Proxy(Proxy.Type.HTTP, new InetSocketAddress(httpProxyHost, port)));
        }
    }

    @Override
    public <T> T create(final Class<T> clazz) {
        return restAdapter.create(clazz);
    }

    public static EndpointStep newBuilder() {
        return new Builder();
    }

    interface EndpointStep {

        HeadersStep endpoint(String endpoint);
    }

    interface HeadersStep {
        TimeoutStep headers(Map<String, String> headers);
    }

    interface TimeoutStep {

        Builder timeoutMillis(long timeoutMillis);

    }

    public static final class Builder implements EndpointStep, HeadersStep, TimeoutStep {

        /**
         * One AuthHeaderProvider instance is shared by all builders, while each builder gets a new
         * ToolkitOkHttpClientFactory.
         */
        private final static HeaderProvider defaultHttpFactory = new AuthHeaderProvider();

        String endpoint;
        Map<String, String> headers;
        HeaderProvider authProvider = defaultHttpFactory;
        HttpClientProvider clientFactory = new ToolkitOkHttpClientFactory();
        long timeoutMillis;
        /**
         * FULL stays the level unless it is overwritten; EndpointFactory replaces it with the
         * level it derives.
         */
        RestAdapter.LogLevel logLevel = RestAdapter.LogLevel.FULL;

        @Override
        public Builder timeoutMillis(long timeoutMillis) {
            this.timeoutMillis = timeoutMillis;
            return this;
        }

        @Override
        public HeadersStep endpoint(String endpoint) {
            // A null endpoint or header map fails here with NullPointerException, before the
            // RestAdapter is built.
            this.endpoint = Validate.notNull(endpoint);
            return this;
        }

        @Override
        public TimeoutStep headers(Map<String, String> headers) {
            this.headers = Validate.notNull(headers);
            return this;
        }
    }

}
