/*
 * Dagger factory that makes a new SettingsToggleModel from the GlobalSettings its provider returns
 * whenever get is called, then runs the members injector on that instance. The private constructor
 * asserts that neither the injector nor the provider is null, a check made only with assertions
 * enabled; callers obtain the factory through create.
 */
package com.ixtatia.mercedesproadapterapp.android.domain.diagnosis.model;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Factory;

import com.ixtatia.mercedesproadapterapp.android.domain.settings.global.GlobalSettings;

public final class SettingsToggleModelFactory implements Factory<SettingsToggleModel> {
    private final MembersInjector<SettingsToggleModel> membersInjector;
    private final Provider<GlobalSettings> settingsProvider;

    public final SettingsToggleModel get() {
        SettingsToggleModel instance = new SettingsToggleModel(this.settingsProvider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    private SettingsToggleModelFactory(MembersInjector<SettingsToggleModel> injector, Provider<GlobalSettings> provider) {
        assert injector != null;
        membersInjector = injector;
        assert provider != null;
        settingsProvider = provider;
    }

    public static Factory<SettingsToggleModel> create(MembersInjector<SettingsToggleModel> injector, Provider<GlobalSettings> provider) {
        return new SettingsToggleModelFactory(injector, provider);
    }
}
