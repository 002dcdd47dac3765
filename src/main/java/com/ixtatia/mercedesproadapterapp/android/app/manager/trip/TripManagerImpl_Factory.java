package com.ixtatia.mercedesproadapterapp.android.app.manager.trip;

import android.content.Context;

import com.ixtatia.mercedesproadapterapp.android.app.manager.backend.ApiProvider;
import com.ixtatia.mercedesproadapterapp.android.app.manager.settings.SettingsManager;
import com.ixtatia.mercedesproadapterapp.android.app.manager.user.UserManager;
import com.ixtatia.mercedesproadapterapp.android.app.manager.vehicle.VehicleManager;
import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.AppEventBus;
import com.ixtatia.mercedesproadapterapp.android.domain.trip.TripRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Dagger factory for TripManagerImpl. Every get() builds a new instance, because nothing here
 * caches the result.
 */
public final class TripManagerImpl_Factory implements Factory {
    private final Provider<ApiProvider> apiProvider;
    private final Provider<Context> contextProvider;
    private final Provider<AppEventBus> eventBusProvider;
    private final Provider<TripRepository> repositoryProvider;
    private final Provider<SettingsManager> settingsManagerProvider;
    private final Provider<UserManager> userManagerProvider;
    private final Provider<VehicleManager> vehicleManagerProvider;

    @Override
    public final Object get() {
        // The argument order must match the TripManagerImpl constructor: repository, user manager,
        // event bus, settings, API, vehicle manager, context.
        return new TripManagerImpl(this.repositoryProvider.get(), this.userManagerProvider.get(), this.eventBusProvider.get(), this.settingsManagerProvider.get(), this.apiProvider.get(), this.vehicleManagerProvider.get(), this.contextProvider.get());
    }

    private TripManagerImpl_Factory(Provider<TripRepository> provider, Provider<UserManager> provider2, Provider<AppEventBus> provider3, Provider<SettingsManager> provider4, Provider<ApiProvider> provider5, Provider<VehicleManager> provider6, Provider<Context> provider7) {
        // Null providers are rejected here only when assertions are enabled. Otherwise a null
        // provider fails later, in get().
        assert provider != null;
        this.repositoryProvider = provider;
        assert provider2 != null;
        this.userManagerProvider = provider2;
        assert provider3 != null;
        this.eventBusProvider = provider3;
        assert provider4 != null;
        this.settingsManagerProvider = provider4;
        assert provider5 != null;
        this.apiProvider = provider5;
        assert provider6 != null;
        this.vehicleManagerProvider = provider6;
        assert provider7 != null;
        this.contextProvider = provider7;
    }

    /**
     * The parameter order follows the constructor signature, not the order in which the fields are
     * declared.
     */
    public static Factory<TripManagerImpl> create(Provider<TripRepository> provider, Provider<UserManager> provider2, Provider<AppEventBus> provider3, Provider<SettingsManager> provider4, Provider<ApiProvider> provider5, Provider<VehicleManager> provider6, Provider<Context> provider7) {
        return new TripManagerImpl_Factory(provider, provider2, provider3, provider4, provider5, provider6, provider7);
    }
}
