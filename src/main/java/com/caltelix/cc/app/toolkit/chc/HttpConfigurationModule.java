package com.caltelix.cc.app.toolkit.chc;

import com.caltelix.cc.app.toolkit.cam.app_component_management.AbstractModule;

/**
 * Binds HttpConfigurationComponent to HttpClientComponent.
 */
public class HttpConfigurationModule extends AbstractModule<HttpConfigurationComponent> {

    @Override
    protected void configure() {
        this.bind(HttpConfigurationComponent.class).to(HttpClientComponent.class);
    }
}
