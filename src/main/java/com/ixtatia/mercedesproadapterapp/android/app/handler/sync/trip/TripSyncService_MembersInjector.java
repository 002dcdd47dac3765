/*
 * A Dagger members injector for TripSyncService. create stores one Provider for each @Inject
 * field, plus the injector for Service's own members. injectMembers first runs that Service
 * injector, then assigns each field from its provider's get(). The service calls this from
 * onCreate through the application component, so the fields are set before the sync adapter is
 * built from them.
 */
package com.ixtatia.mercedesproadapterapp.android.app.handler.sync.trip;

import android.app.Service;

import com.ixtatia.mercedesproadapterapp.android.app.handler.login.AuthenticationHandler;
import com.ixtatia.mercedesproadapterapp.android.app.manager.component.ComponentProvider;
import com.ixtatia.mercedesproadapterapp.android.app.manager.settings.SettingsManager;
import com.ixtatia.mercedesproadapterapp.android.app.manager.trip.TripManager;
import com.ixtatia.mercedesproadapterapp.android.app.manager.user.UserManager;
import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.AppEventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TripSyncService_MembersInjector implements MembersInjector<TripSyncService> {
    /**
     * Injects members declared on the Service superclass before this class's own fields are set.
     */
    private final MembersInjector<Service> serviceInjector;
    private final Provider<TripManager> tripManagerProvider;
    private final Provider<AuthenticationHandler> dataHandlerProvider;
    private final Provider<UserManager> userManagerProvider;
    private final Provider<ComponentProvider> settingsManagerProvider;
    private final Provider<AppEventBus> eventBusProvider;
    private final Provider<SettingsManager> syncManagerProvider;

    @Override
    public final void injectMembers(TripSyncService instance) {
        // A null target fails at once with a clear message, instead of failing at the first field
        // assignment.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Superclass members are injected first, then the subclass fields, so that a subclass
        // field set here is not overwritten.
        serviceInjector.injectMembers(instance);
        // get() is called on every injection. Whether the same instance comes back depends on how
        // each provider is bound.
        instance.tripManager = tripManagerProvider.get();
        instance.dataHandler = dataHandlerProvider.get();
        instance.userManager = userManagerProvider.get();
        instance.settingsManager = settingsManagerProvider.get();
        instance.eventBus = eventBusProvider.get();
        instance.syncManager = syncManagerProvider.get();
    }

    /**
     * Private, so instances are built only through create.
     */
    private TripSyncService_MembersInjector(
                                            MembersInjector<Service> serviceInjector,
                                            Provider<TripManager> tripManagerProvider,
                                            Provider<AuthenticationHandler> dataHandlerProvider,
                                            Provider<UserManager> userManagerProvider,
                                            Provider<ComponentProvider> settingsManagerProvider,
                                            Provider<AppEventBus> eventBusProvider,
                                            Provider<SettingsManager> syncManagerProvider) {
        // These asserts run only when Java assertions are enabled. Otherwise a null provider is
        // stored and fails later with a NullPointerException in injectMembers.
        assert serviceInjector != null;
        this.serviceInjector = serviceInjector;
        assert tripManagerProvider != null;
        this.tripManagerProvider = tripManagerProvider;
        assert dataHandlerProvider != null;
        this.dataHandlerProvider = dataHandlerProvider;
        assert userManagerProvider != null;
        this.userManagerProvider = userManagerProvider;
        assert settingsManagerProvider != null;
        this.settingsManagerProvider = settingsManagerProvider;
        assert eventBusProvider != null;
        this.eventBusProvider = eventBusProvider;
        assert syncManagerProvider != null;
        this.syncManagerProvider = syncManagerProvider;
    }

    /**
     * The static factory the component uses. The order of its parameters matches the constructor's
     * exactly.
     */
    public static MembersInjector<TripSyncService> create(
                                                          MembersInjector<Service> serviceInjector,
                                                          Provider<TripManager> tripManagerProvider,
                                                          Provider<AuthenticationHandler> dataHandlerProvider,
                                                          Provider<UserManager> userManagerProvider,
                                                          Provider<ComponentProvider> settingsManagerProvider,
                                                          Provider<AppEventBus> eventBusProvider,
                                                          Provider<SettingsManager> syncManagerProvider) {
        // A new injector is returned on each call, and the providers are not copied.
        return new TripSyncService_MembersInjector(
                serviceInjector, tripManagerProvider,
                dataHandlerProvider, userManagerProvider,
                settingsManagerProvider, eventBusProvider,
                syncManagerProvider);
    }
}
