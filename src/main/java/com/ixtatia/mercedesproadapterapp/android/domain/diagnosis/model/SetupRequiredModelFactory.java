/*
 * Dagger factory that builds a new SetupRequiredModelImpl around the SettingsManager its provider
 * supplies on each get call, then runs the members injector. Each instance keeps its own in-memory
 * pending flag, while the other flags live in the app settings reached through SettingsManager.
 * The constructor asserts that both arguments are non-null, and create is the public entry point.
 */
package com.ixtatia.mercedesproadapterapp.android.domain.diagnosis.model;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Factory;

import com.ixtatia.mercedesproadapterapp.android.app.manager.settings.SettingsManager;

public final class SetupRequiredModelFactory implements Factory<SetupRequiredModelImpl> {
    private final MembersInjector<SetupRequiredModelImpl> membersInjector;
    private final Provider<SettingsManager> setupManagerProvider;

    public final SetupRequiredModelImpl get() {
        SetupRequiredModelImpl instance = new SetupRequiredModelImpl(this.setupManagerProvider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    private SetupRequiredModelFactory(MembersInjector<SetupRequiredModelImpl> injector, Provider<SettingsManager> provider) {
        assert injector != null;
        membersInjector = injector;
        assert provider != null;
        setupManagerProvider = provider;
    }

    public static Factory<SetupRequiredModelImpl> create(MembersInjector<SetupRequiredModelImpl> injector, Provider<SettingsManager> provider) {
        return new SetupRequiredModelFactory(injector, provider);
    }
}
