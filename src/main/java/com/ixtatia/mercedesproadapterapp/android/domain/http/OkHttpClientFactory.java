/*
 * Configures a caller-supplied OkHttpClient for the toolkit's HTTP layer: createClient applies
 * proxy, timeout, protocol and compression settings, then returns that same client. The client is
 * changed in place, so every holder of it sees the new settings and each call overrides the last.
 */
package com.ixtatia.mercedesproadapterapp.android.domain.http;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Protocol;
import com.caltelix.cc.app.toolkit.cam.commons.http.HttpConfiguration;

import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class OkHttpClientFactory
        extends com.caltelix.cc.app.toolkit.caa.commons.http.okhttp.OkHttpClientFactory {
    private OkHttpClient client;


    public OkHttpClientFactory(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    @Override
    public final OkHttpClient createClient(HttpConfiguration configuration) {

        // configure proxy from system properties
        String proxyHost = System.getProperty("http.proxyHost");
        String proxyPort = System.getProperty("http.proxyPort");
        // A proxy is set only when both properties exist and the port parses, e.g. port "8080"
        // gives 8080; a port such as "80a" throws NumberFormatException and leaves the proxy as it
        // was.
        if (proxyHost != null && proxyPort != null) {
            int port;
            try {
                port = Integer.parseInt(proxyPort);
                client.setProxy(new Proxy(Proxy.Type.HTTP,
                        new InetSocketAddress(proxyHost, port)));
            } catch (NumberFormatException e) {
                // an invalid port leaves the proxy unset
            }
        }

        // Configuration values are taken as seconds, so a connect timeout of 30 means 30 seconds.
        client.setConnectTimeout(configuration.getConnectTimeout(), TimeUnit.SECONDS);

        client.setReadTimeout(configuration.getReadTimeout(), TimeUnit.SECONDS);

        // Restricts the client to HTTP/1.1, so no other protocol is negotiated.
        List<Protocol> list = new ArrayList<>();
        list.add(Protocol.HTTP_1_1);
        client.setProtocols(list);

        boolean interceptor = configuration.isCompressionEnabled();

        // An explicit proxy set above takes precedence over this selector in OkHttp.
        client.setProxySelector(new com.caltelix.cc.app.toolkit.caa.commons.http.ProxySelectorWrapper(ProxySelector.getDefault()));

        if (interceptor) {
            com.caltelix.cc.app.toolkit.caa.commons.http.okhttp.GzipRequestInterceptor loggingInterceptor =
                    new com.caltelix.cc.app.toolkit.caa.commons.http.okhttp.GzipRequestInterceptor(interceptor);
            client.interceptors().add(loggingInterceptor);
        }

        return client;
    }
}
