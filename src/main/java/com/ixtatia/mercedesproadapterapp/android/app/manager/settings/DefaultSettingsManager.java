/*
 * Holds the injected GlobalSettings and UserSettings and returns the same two instances from its
 * getters. It makes no copies, so every caller shares those objects.
 */
package com.ixtatia.mercedesproadapterapp.android.app.manager.settings;

import com.ixtatia.mercedesproadapterapp.android.domain.settings.global.GlobalSettings;
import com.ixtatia.mercedesproadapterapp.android.domain.settings.user.UserSettings;

import javax.inject.Inject;

public final class DefaultSettingsManager implements SettingsManager {
    private final GlobalSettings appSettings;
    /**
     * Despite its name, this field holds the UserSettings instance returned by getUserSettings().
     */
    private final UserSettings getUserSettings;

    @Inject
    public DefaultSettingsManager(GlobalSettings appSettings, UserSettings getUserSettings) {
        this.appSettings = appSettings;
        this.getUserSettings = getUserSettings;
    }

    @Override
    public final GlobalSettings getAppSettings() {
        return appSettings;
    }

    @Override
    public final UserSettings getUserSettings() {
        return getUserSettings;
    }
}
