package com.caltelix.cc.app.toolkit.caa.commons.http;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;

/**
 * Hands proxy selection to the wrapped selector; without one, or when it fails, connections go
 * direct.
 */
public class ProxySelectorWrapper extends ProxySelector {

    private final ProxySelector delegate;

    public ProxySelectorWrapper(ProxySelector delegate) {
        this.delegate = delegate;
    }

    @Override
    public List<Proxy> select(URI uri) {
        if (delegate != null) {
            try {
                List<Proxy> proxies = delegate.select(uri);
                if (proxies != null && !proxies.isEmpty()) {
                    return proxies;
                }
            } catch (RuntimeException ignored) {
                // fall back to a direct connection
            }
        }
        return Collections.singletonList(Proxy.NO_PROXY);
    }

    @Override
    public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
        if (delegate != null) {
            delegate.connectFailed(uri, sa, ioe);
        }
    }
}
