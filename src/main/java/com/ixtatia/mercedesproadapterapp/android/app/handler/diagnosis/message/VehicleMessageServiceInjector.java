/*
 * Dagger members injector that fills a VehicleMessageService's injected fields. It first runs the
 * injector for the Service supertype, then sets dataManager and settingsManager from their
 * providers. Instances come only from create, and each injectMembers call asks the providers
 * again, so the providers' scoping decides whether services share managers.
 */
package com.ixtatia.mercedesproadapterapp.android.app.handler.diagnosis.message;

import android.app.Service;

import com.ixtatia.mercedesproadapterapp.android.app.manager.diagnosis.SessionManager;
import com.ixtatia.mercedesproadapterapp.android.app.manager.settings.SettingsManager;

import javax.inject.Provider;

import dagger.MembersInjector;

/**
 * Dagger members injector for {@link VehicleMessageService}.
 */
public final class VehicleMessageServiceInjector implements MembersInjector<VehicleMessageService> {
    private final MembersInjector<Service> serviceInjector;
    private final Provider<SessionManager> dataManagerProvider;
    private final Provider<SettingsManager> settingsManagerProvider;

    @Override
    public final void injectMembers(VehicleMessageService instance) {
        // A null instance fails at once with a clear message rather than inside the supertype
        // injector.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        serviceInjector.injectMembers(instance);
        instance.dataManager = dataManagerProvider.get();
        instance.settingsManager = settingsManagerProvider.get();
    }

    private VehicleMessageServiceInjector(
            MembersInjector<Service> serviceInjector,
            Provider<SessionManager> dataManagerProvider,
            Provider<SettingsManager> settingsManagerProvider) {
        // These checks run only when assertions are enabled; otherwise a null provider fails
        // later, at injection.
        assert serviceInjector != null;
        this.serviceInjector = serviceInjector;
        assert dataManagerProvider != null;
        this.dataManagerProvider = dataManagerProvider;
        assert settingsManagerProvider != null;
        this.settingsManagerProvider = settingsManagerProvider;
    }

    public static MembersInjector<VehicleMessageService> create(
            MembersInjector<Service> serviceInjector,
            Provider<SessionManager> dataManagerProvider,
            Provider<SettingsManager> settingsManagerProvider) {
        return new VehicleMessageServiceInjector(serviceInjector, dataManagerProvider, settingsManagerProvider);
    }
}
