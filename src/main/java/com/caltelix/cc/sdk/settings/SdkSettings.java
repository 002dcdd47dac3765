package com.caltelix.cc.sdk.settings;

import android.content.Context;

import com.caltelix.cc.app.toolkit.caa.auth_management.AuthenticationApi;
import com.caltelix.cc.app.toolkit.cam.app_component_management.ComponentRegistry;

/**
 * State of the SDK's settings: configured once the component registry is installed and its
 * authentication component holds a valid configuration.
 */
public final class SdkSettings {

    private static SdkSettings instance;

    private final Context context;

    private SdkSettings(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized SdkSettings getInstance(Context context) {
        if (instance == null) {
            instance = new SdkSettings(context);
        }
        return instance;
    }

    public boolean isConfigured() {
        ComponentRegistry registry = ComponentRegistry.getInstance();
        if (registry == null) {
            return false;
        }
        AuthenticationApi authentication = registry.getComponent(AuthenticationApi.class);
        return authentication != null && authentication.isConfigured();
    }
}
