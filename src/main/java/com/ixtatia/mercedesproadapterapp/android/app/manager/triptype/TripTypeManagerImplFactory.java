/*
 * Dagger factory that builds a new TripTypeManagerImpl on each get(), drawing the settings store,
 * context and API provider from its three providers at that moment.
 */
package com.ixtatia.mercedesproadapterapp.android.app.manager.triptype;

import android.content.Context;

import com.ixtatia.mercedesproadapterapp.android.app.manager.backend.ApiProvider;
import com.ixtatia.mercedesproadapterapp.android.app.manager.settings.SettingsManager;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class TripTypeManagerImplFactory implements Factory<TripTypeManagerImpl> {
    private final Provider<SettingsManager> settingsStoreProvider;

    @Override
    public final TripTypeManagerImpl get() {
        // Provider order must match the constructor parameters: settings store, context, API
        // provider.
        return new TripTypeManagerImpl(this.settingsStoreProvider.get(), this.contextProvider.get(), this.serviceProviderProvider.get());
    }

    /**
     * Private so instances come only from create; the asserts reject null providers only when Java
     * assertions are enabled.
     */
    private TripTypeManagerImplFactory(Provider<SettingsManager> settingsStoreProvider, Provider<Context> contextProvider, Provider<ApiProvider> serviceProviderProvider) {
        assert settingsStoreProvider != null;
        this.settingsStoreProvider = settingsStoreProvider;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert serviceProviderProvider != null;
        this.serviceProviderProvider = serviceProviderProvider;
    }

    private final Provider<Context> contextProvider;
    private final Provider<ApiProvider> serviceProviderProvider;

    /**
     * Static entry point that wraps the three providers without calling them; nothing is built
     * until get().
     */
    public static Factory<TripTypeManagerImpl> create(Provider<SettingsManager> settingsStoreProvider, Provider<Context> contextProvider, Provider<ApiProvider> serviceProviderProvider) {
        return new TripTypeManagerImplFactory(settingsStoreProvider, contextProvider, serviceProviderProvider);
    }
}
