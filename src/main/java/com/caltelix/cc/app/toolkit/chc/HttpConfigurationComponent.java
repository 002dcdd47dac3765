package com.caltelix.cc.app.toolkit.chc;

import com.caltelix.cc.app.toolkit.cam.app_component_management.AppComponent;
import com.caltelix.cc.app.toolkit.cam.app_component_management.InitialisationException;
import com.squareup.okhttp.OkHttpClient;

/**
 * Component API of the HTTP client configuration: OkHttp clients set up with the configured TLS
 * versions, cipher suites and certificate pins.
 */
public interface HttpConfigurationComponent extends AppComponent {

    OkHttpClient getDefaultClient();

    /**
     * @return the client registered under the id, or the default client
     */
    OkHttpClient getClient(String httpClientId);

    void registerClient(String httpClientId, HttpConfiguration config) throws InitialisationException;
}
