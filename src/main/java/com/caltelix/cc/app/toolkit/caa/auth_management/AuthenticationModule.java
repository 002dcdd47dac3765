/*
 * Registers, in configure(), a binding under which the registry creates AuthenticationManager
 * whenever AuthenticationApi is requested.
 */
package com.caltelix.cc.app.toolkit.caa.auth_management;

import com.caltelix.cc.app.toolkit.cam.app_component_management.AbstractModule;

/**
 * Binds AuthenticationApi to AuthenticationManager.
 */
public class AuthenticationModule extends AbstractModule<AuthenticationApi> {

    @Override
    protected void configure() {
        this.bind(AuthenticationApi.class).to(AuthenticationManager.class);
    }
}
