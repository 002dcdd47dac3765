/*
 * Registers, in configure(), a binding under which the registry creates
 * ActivityAuthorizationCodeCollector whenever an AuthorizationCodeCollector is requested.
 */
package com.caltelix.cc.app.toolkit.caa.auth_management.view;

import com.caltelix.cc.app.toolkit.caa.auth_management.oauth2.AuthorizationCodeCollector;
import com.caltelix.cc.app.toolkit.cam.app_component_management.AbstractModule;

/**
 * Binds AuthorizationCodeCollector to ActivityAuthorizationCodeCollector.
 */
public class AuthorizationCodeCollectorModule extends AbstractModule<AuthorizationCodeCollector> {

    @Override
    protected void configure() {
        this.bind(AuthorizationCodeCollector.class).to(ActivityAuthorizationCodeCollector.class);
    }
}
