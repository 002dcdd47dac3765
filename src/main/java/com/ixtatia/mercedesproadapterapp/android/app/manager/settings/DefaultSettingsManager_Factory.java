/*
 * Dagger factory for DefaultSettingsManager. Each get() builds a new manager from whatever the
 * GlobalSettings and UserSettings providers return at that moment.
 */
package com.ixtatia.mercedesproadapterapp.android.app.manager.settings;

import com.ixtatia.mercedesproadapterapp.android.domain.settings.global.GlobalSettings;
import com.ixtatia.mercedesproadapterapp.android.domain.settings.user.UserSettings;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultSettingsManager_Factory implements Factory<DefaultSettingsManager> {
    private final Provider<GlobalSettings> appSettingsProvider;
    private final Provider<UserSettings> userSettingsProvider;

    /**
     * The constructor is private, so instances come only from create(). The non-null checks run
     * only when assertions are enabled.
     */
    private DefaultSettingsManager_Factory(Provider<GlobalSettings> appSettingsProvider, Provider<UserSettings> userSettingsProvider) {
        assert appSettingsProvider != null;
        this.appSettingsProvider = appSettingsProvider;

        assert userSettingsProvider != null;
        this.userSettingsProvider = userSettingsProvider;
    }

    @Override
    public final DefaultSettingsManager get() {
        // Providers are asked in constructor parameter order: global settings first, then user
        // settings.
        return new DefaultSettingsManager(appSettingsProvider.get(), userSettingsProvider.get());
    }

    public static Factory<DefaultSettingsManager> create(Provider<GlobalSettings> appSettingsProvider, Provider<UserSettings> userSettingsProvider) {
        return new DefaultSettingsManager_Factory(appSettingsProvider, userSettingsProvider);
    }
}
