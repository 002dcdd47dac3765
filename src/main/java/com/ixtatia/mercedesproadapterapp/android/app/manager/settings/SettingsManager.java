package com.ixtatia.mercedesproadapterapp.android.app.manager.settings;

import com.ixtatia.mercedesproadapterapp.android.domain.settings.global.GlobalSettings;
import com.ixtatia.mercedesproadapterapp.android.domain.settings.user.UserSettings;

/**
 * Accessors only. DefaultSettingsManager returns the injected instances unchanged.
 */
public interface SettingsManager {
       /* SettingsManager provides global settings of the current app and current user's
        * settings.
        */
        GlobalSettings getAppSettings();
        UserSettings getUserSettings();
}
