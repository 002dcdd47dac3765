/*
 * Dagger factory that builds TripManagerImpl from seven providers. Because the constructor is
 * private, instances come only from the static create method. Each call to get asks every provider
 * for its current instance and constructs a new TripManagerImpl, so the factory caches no manager
 * itself.
 */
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
 * Implements Factory without a type argument, so get is declared to return Object while create
 * exposes the factory as Factory<TripManagerImpl>.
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
        // Arguments follow TripManagerImpl's constructor order, which differs from the field
        // declaration order: repository first, context last.
        return new TripManagerImpl(this.repositoryProvider.get(), this.userManagerProvider.get(), this.eventBusProvider.get(), this.settingsManagerProvider.get(), this.apiProvider.get(), this.vehicleManagerProvider.get(), this.contextProvider.get());
    }

    /**
     * The null checks are Java assert statements, so they run only when assertions are enabled;
     * otherwise a null provider is stored and fails later, when get calls it.
     */
    private TripManagerImpl_Factory(Provider<TripRepository> repositoryProvider, Provider<UserManager> userManagerProvider, Provider<AppEventBus> eventBusProvider, Provider<SettingsManager> settingsManagerProvider, Provider<ApiProvider> apiProvider, Provider<VehicleManager> vehicleManagerProvider, Provider<Context> contextProvider) {
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
        assert userManagerProvider != null;
        this.userManagerProvider = userManagerProvider;
        assert eventBusProvider != null;
        this.eventBusProvider = eventBusProvider;
        assert settingsManagerProvider != null;
        this.settingsManagerProvider = settingsManagerProvider;
        assert apiProvider != null;
        this.apiProvider = apiProvider;
        assert vehicleManagerProvider != null;
        this.vehicleManagerProvider = vehicleManagerProvider;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    /**
     * Parameter order matches the private constructor and the constructor call in get.
     */
    public static Factory<TripManagerImpl> create(Provider<TripRepository> repositoryProvider, Provider<UserManager> userManagerProvider, Provider<AppEventBus> eventBusProvider, Provider<SettingsManager> settingsManagerProvider, Provider<ApiProvider> apiProvider, Provider<VehicleManager> vehicleManagerProvider, Provider<Context> contextProvider) {
        return new TripManagerImpl_Factory(repositoryProvider, userManagerProvider, eventBusProvider, settingsManagerProvider, apiProvider, vehicleManagerProvider, contextProvider);
    }
}
