/*
 * Hands out the HTTP configuration, authentication and adapter configuration components from the
 * shared ComponentRegistry, installing that registry on first use. Each getter configures and
 * starts its component only when it is not running, so a running component comes back unchanged.
 * The authentication component depends on the HTTP component: it needs that component running and
 * takes a clone of its default client. Its storage key comes from the device's Android ID. When
 * start throws AppToolkitException, the caller gets the component back without any signal, and it
 * may not be running.
 */
package com.ixtatia.mercedesproadapterapp.android.app.manager.component;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;

import com.ixtatia.mercedesproadapterapp.android.R;
import com.ixtatia.mercedesproadapterapp.android.domain.http.HttpConfigProvider;
import com.ixtatia.mercedesproadapterapp.android.ui.common.utils.SecurityUtils;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;
import com.caltelix.cc.app.toolkit.caa.auth_management.AuthenticationApi;
import com.caltelix.cc.app.toolkit.caa.auth_management.AuthenticationConfiguration;
import com.caltelix.cc.app.toolkit.cam.app_component_management.ComponentRegistry;
import com.caltelix.cc.app.toolkit.cam.commons.AppToolkitException;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.AdapterConfigurationComponent;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.internal.model.ComponentConfiguration;
import com.caltelix.cc.app.toolkit.chc.HttpConfigurationComponent;

import javax.crypto.SecretKey;
import javax.inject.Inject;

/**
 * Application component provider.<br/>
 * Provides the toolkit components for the application and starts them when they are not running.<br/>
 * <p/>
 */
public final class ComponentProviderImpl implements ComponentProvider {

    /**
     * Used to install the security provider and the registry, and to reach the content resolver,
     * resources and strings.
     */
    private final Application application;

    @Inject
    public ComponentProviderImpl(Application application) {
        this.application = application;
        try {
            // Starting the HTTP component before authentication means the auth getter finds it
            // already running; constructing this class therefore starts both components.
            getHttpConfigComponent();
            getAuthComponent();
        } catch (Exception e) {
            throw e;
        }
    }

    @Override
    public HttpConfigurationComponent getHttpConfigComponent() {
        HttpConfigurationComponent component = getRegistry()
                .getComponent(HttpConfigurationComponent.class);
        // Start-up work runs only for a stopped component, so repeated calls are cheap once it
        // runs.
        if (!component.isRunning()) {
            try {
                // Updates the device security provider through Google Play services. Both failure
                // types are ignored, and start-up goes on with the existing provider.
                ProviderInstaller.installIfNeeded(application);
            } catch (GooglePlayServicesRepairableException gpsrE) {
            } catch (GooglePlayServicesNotAvailableException gpsnaE) {
            }
            try {
                // If start fails here, the component is returned not running, and getAuthComponent
                // then throws IllegalStateException.
                component.start();
            } catch (AppToolkitException e) {
            }
        }
        return component;
    }

    @Override
    public AuthenticationApi getAuthComponent() {
        AuthenticationApi authComponent = getRegistry()
                .getComponent(AuthenticationApi.class);
        // Configuration happens only while the component is stopped. A running component keeps
        // whatever key and factory it was started with.
        if (!authComponent.isRunning()) {
            // Derive the key from the device's Android ID.
            ContentResolver resolver = application.getContentResolver();
            String key = Settings.Secure.getString(resolver, Settings.Secure.ANDROID_ID);
            // The key is derived from the Android ID characters together with
            // SecurityUtils.SUFFIX_BYTES.
            final SecretKey secretKey = SecurityUtils.deriveKey(key.toCharArray(), SecurityUtils.SUFFIX_BYTES);
            AuthenticationConfiguration authConfiguration = (AuthenticationConfiguration)
                    authComponent.getConfiguration();
            authConfiguration.setEncryptionEnabled(true);
            // Encryption must be enabled and the encoded key bytes set on the configuration before
            // configure() is called further down.
            authConfiguration.setEncryptionKey(secretKey.getEncoded());
            final HttpConfigurationComponent httpComponent = getHttpConfigComponent();
            if (httpComponent.isRunning()) {
                // The auth component gets a clone of the HTTP component's default client, not the
                // client object the HTTP component holds.
                authComponent.setConfigurationFactory(new HttpConfigProvider(
                        application.getApplicationContext(),
                        httpComponent.getDefaultClient().clone()));
            } else {
                // Reached when the HTTP component failed to start, including a start failure
                // inside the call just above.
                throw new IllegalStateException("component should be started first!");
            }
            // configure() has to come before start() so the component starts with encryption and
            // the key in place.
            authComponent.configure(authConfiguration);
            try {
                authComponent.start();
            } catch (AppToolkitException e) {
            }
        }
        return authComponent;
    }


    @Override
    public AdapterConfigurationComponent getAdapterComponent() {
        AdapterConfigurationComponent adapterComponent = getRegistry()
                .getComponent(AdapterConfigurationComponent.class);
        // The try covers both configure() and start(). An AppToolkitException from either one
        // leaves the component unstarted and returns it anyway.
        try {
            if (!adapterComponent.isRunning()) {
                Context applicationContext = application.getApplicationContext();
                ComponentConfiguration componentConfiguration = new ComponentConfiguration();
                componentConfiguration
                        .setReadTimeout(applicationContext.getResources()
                                .getInteger(R.integer.envAccReadTimeout));
                componentConfiguration.
                        setConnectionTimeout(applicationContext.getResources()
                                .getInteger(R.integer.envAccConnectionTimeout));
                // The two strings are joined with nothing in between, so any separator has to be
                // part of one of the resource values.
                componentConfiguration
                        .setUrl(applicationContext.getString(R.string.envBaseServerUrl)
                                + applicationContext.getString(R.string.envAccEndpoint));
                componentConfiguration.setMaxRetry(applicationContext.getResources()
                        .getInteger(R.integer.envAccMaxRetry));
                componentConfiguration
                        .setDownloadInterval(applicationContext.getResources()
                                .getInteger(R.integer.envAccDownloadInterval));
                // The database password is built from the device ID plus a suffix by
                // SecurityUtils.
                String password = SecurityUtils.deviceIdWithSuffix(applicationContext);
                componentConfiguration.setDatabasePassword(password.toCharArray());
                adapterComponent.configure(componentConfiguration);
                adapterComponent.start();
            }
        } catch (AppToolkitException e) {
        }
        return adapterComponent;
    }

    /**
     * Every getter goes through here, so whichever call comes first installs the registry with the
     * application when getInstance() returns null.
     */
    private ComponentRegistry getRegistry() {
        ComponentRegistry registry = ComponentRegistry.getInstance();
        if (registry == null) {
            registry = ComponentRegistry.install(application);
        }
        return registry;
    }

}
