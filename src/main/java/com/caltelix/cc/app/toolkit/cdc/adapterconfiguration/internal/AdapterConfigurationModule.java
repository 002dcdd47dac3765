/*
 * Binds the adapter configuration component interface to AdapterConfigurationComponentImpl, so
 * resolving the interface through this module yields that implementation.
 */
package com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.internal;

import com.caltelix.cc.app.toolkit.cam.app_component_management.AbstractModule;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.AdapterConfigurationComponent;

public class AdapterConfigurationModule extends AbstractModule<AdapterConfigurationComponent> {

    @Override
    protected void configure() {
        this.bind(AdapterConfigurationComponent.class).to(AdapterConfigurationComponentImpl.class);
    }
}
