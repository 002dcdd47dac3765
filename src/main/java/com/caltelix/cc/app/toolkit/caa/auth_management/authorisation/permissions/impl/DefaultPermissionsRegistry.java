/*
 * Holds an Android context, the name of one authorization context and a stream cipher, all given
 * at construction; it implements PermissionsRegistry, which declares no methods.
 */
package com.caltelix.cc.app.toolkit.caa.auth_management.authorisation.permissions.impl;

import android.content.Context;

import com.caltelix.cc.app.toolkit.caa.auth_management.authorisation.permissions.PermissionsRegistry;
import com.caltelix.cc.app.toolkit.caa.commons.security.StreamCipher;

/**
 * Permissions registry of one authorization context.
 */
public class DefaultPermissionsRegistry implements PermissionsRegistry {

    private final Context context;
    private final String authorizationContext;
    private final StreamCipher cipher;

    /**
     * Each argument is stored as passed, without checks or copies.
     */
    public DefaultPermissionsRegistry(Context context, String authorizationContext, StreamCipher cipher) {
        this.context = context;
        this.authorizationContext = authorizationContext;
        this.cipher = cipher;
    }
}
