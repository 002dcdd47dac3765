/*
 * Builds an OkHttpClient from an HttpConfiguration. It reads the http.proxyHost and http.proxyPort
 * system properties for an explicit HTTP proxy, applies connect and read timeouts in seconds, and
 * limits the client to HTTP/1.1 over a single modern TLS connection spec. It then installs a
 * ProxySelectorWrapper around the JVM default selector. Gzip request compression is added as an
 * interceptor only when the configuration enables it.
 */
package com.caltelix.cc.app.toolkit.caa.commons.http.okhttp;

import com.squareup.okhttp.ConnectionSpec;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Protocol;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.caltelix.cc.app.toolkit.cam.commons.http.HttpConfiguration;
import com.caltelix.cc.app.toolkit.caa.commons.http.HttpClientFactory;
import com.caltelix.cc.app.toolkit.caa.commons.http.ProxySelectorWrapper;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;

public class OkHttpClientFactory implements HttpClientFactory {

    public final String description = "OkHttp Client Factory";

    @Override
    public OkHttpClient createClient(HttpConfiguration config) {

        OkHttpClient client = new OkHttpClient();

        String proxyHost = System.getProperty("http.proxyHost");
        String proxyPort = System.getProperty("http.proxyPort");

        // A proxy is set only when both properties are present. A port such as "8080" parses to
        // 8080. A value such as "80a" throws NumberFormatException, which is caught, so the client
        // is still built, just without the explicit proxy.
        if (proxyHost != null && proxyPort != null) {
            try {
                int port = Integer.parseInt(proxyPort);
                client.setProxy(new Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxyHost, port)));
                StringBuilder sb = new StringBuilder();
                sb.append("set proxy to ").append(proxyHost).append(":").append(proxyPort);
            }
            catch (NumberFormatException nfEx) {
                StringBuilder sb = new StringBuilder();
                sb.append("caught NumberFormatException for http.proxyPort '").append(proxyPort).append("'");
            }
        }

        // Config values are taken as seconds; for example, a connect timeout of 30 means 30
        // seconds.
        client.setConnectTimeout(config.getConnectTimeout(), TimeUnit.SECONDS);
        client.setReadTimeout(config.getReadTimeout(), TimeUnit.SECONDS);

        // Only HTTP/1.1 is listed, so HTTP/2 is never negotiated with servers.
        List<Protocol> supportedProtocols = new ArrayList<>();
        supportedProtocols.add(Protocol.HTTP_1_1);
        client.setProtocols(supportedProtocols);

        // use TLS protocol only
        ConnectionSpec cs = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS).supportsTlsExtensions(true).build();
        // The list holds just this one spec, so connections are limited to the TLS versions and
        // cipher suites of MODERN_TLS, with TLS extensions enabled.
        List<ConnectionSpec> connectionSpecs = new ArrayList<ConnectionSpec>();
        connectionSpecs.add(cs);
        client.setConnectionSpecs(connectionSpecs);

        boolean compress = config.isCompressionEnabled() ;

        LoggingInterceptor loggingInterceptor = new LoggingInterceptor();

        ProxySelector defaultProxySelector = ProxySelector.getDefault();
        ProxySelectorWrapper wrapper = new ProxySelectorWrapper(defaultProxySelector);
        client.setProxySelector(wrapper);

        GzipRequestInterceptor zip = null;
        // When compression is disabled, no interceptor is added at all, so request bodies go out
        // as-is.
        if (compress) {
            zip = new GzipRequestInterceptor(compress);
            // Added to the application interceptors, so it runs once per call, before OkHttp's own
            // networking steps.
            client.interceptors().add(zip);
        }
        return client;
    }

    /**
     * Logs each request's URL, connection and headers, then the response URL, headers and elapsed
     * time. The elapsed time is the nanoTime difference divided by 1e6; for example, 12,345,678 ns
     * is logged as 12.3ms.
     */
    class LoggingInterceptor implements Interceptor {
        private final Logger logger = Logger.getLogger(OkHttpClientFactory.class.getName());

        @Override public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();

            long t1 = System.nanoTime();
            logger.info(String.format("Sending request %s on %s%n%s", request.url(), chain.connection(), request.headers()));

            Response response = chain.proceed(request);

            long t2 = System.nanoTime();
            logger.info(String.format("Received response for %s in %.1fms%n%s", response.request().url(), (t2 - t1) / 1e6d, response.headers()));

            return response;
        }
    }
}
