/*
 * Toggle backed by the global settings' active-setup-running flag: reads go straight to the
 * settings and every write is stored, but observers hear the new Boolean only when it differs from
 * the previous value.
 */
package com.ixtatia.mercedesproadapterapp.android.domain.diagnosis.model;

import javax.inject.Inject;

import com.ixtatia.mercedesproadapterapp.android.domain.observable.ObservableNotifier;
import com.ixtatia.mercedesproadapterapp.android.domain.settings.global.GlobalSettings;

public final class SettingsToggleModel extends ObservableNotifier implements ToggleModel {
    private final GlobalSettings settings;

    @Inject
    public SettingsToggleModel(GlobalSettings settings) {
        this.settings = settings;
    }

    public final boolean isEnabled() {
        return this.readSetting();
    }

    public final void setEnabled(boolean enabled) {
        // The old value is read before the write so the comparison sees the earlier state; reading
        // it afterwards would always match.
        boolean oldValue = this.readSetting();
        this.settings.setModelActiveSetupIsRunning(enabled);
        if (enabled != oldValue) {
            this.notifyObject(Boolean.valueOf(enabled));
        }

    }

    private boolean readSetting() {
        return this.settings.isModelActiveSetupIsRunning();
    }
}
