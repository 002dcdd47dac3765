/*
 * Reacts to the app returning to the foreground by clearing the setup-required flag, refreshing
 * the blocked-adapter model and, when the loaded user settings show cyclic diagnosis as silently
 * disabled, clearing that mark and posting an event that starts it again. Going to the background
 * and activity-type changes cause no action.
 */
package com.ixtatia.mercedesproadapterapp.android.app.manager.appstate;

import com.ixtatia.mercedesproadapterapp.android.app.manager.settings.SettingsManager;
import com.ixtatia.mercedesproadapterapp.android.domain.diagnosis.model.BlockedAdapterIdModel;
import com.ixtatia.mercedesproadapterapp.android.domain.diagnosis.model.SetupRequiredModel;
import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.AppEventBus;
import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.event.OnCyclicDiagnosisStartEvent;
import com.ixtatia.mercedesproadapterapp.android.domain.settings.user.UserSettings;

import javax.inject.Inject;

public final class DiagnosisAppStateListener implements AppStateManager.Listener {

    private AppEventBus eventBus;

    private BlockedAdapterIdModel diagnosisController;

    private SetupRequiredModel diagnosisTracker;

    private SettingsManager appDiagnosisManager;

    @Inject
    public DiagnosisAppStateListener(final AppEventBus appEventBus,
                                     final SetupRequiredModel diagnosisTracker,
                                     final BlockedAdapterIdModel diagnosisController,
                                     final SettingsManager appDiagnosisManager) {
        eventBus = appEventBus;
        this.diagnosisTracker = diagnosisTracker;
        this.diagnosisController = diagnosisController;
        this.appDiagnosisManager = appDiagnosisManager;
    }

    @Override
    public void onActivityTypeChanged(AppStateManager.ActivityType to) {
    }

    @Override
    public final void onAppModeChanged(boolean isBackgroundNow) {
        final String modeName = (isBackgroundNow) ? "background" : "foreground";
        if (!isBackgroundNow) {
            diagnosisTracker.clearSetupFlag();
            diagnosisController.refresh();

            // back in foreground: restart cyclic diagnosis if it was silently disabled
            UserSettings userSettings = appDiagnosisManager.getUserSettings();
            // Unloaded settings are skipped, so no restart event is posted before they load.
            // Clearing the mark before posting means a later return to the foreground does not
            // post the event again.
            if (userSettings.isLoaded() && userSettings.isSilentDisabled()) {
                userSettings.clearSilentDisabled();
                eventBus.post(new OnCyclicDiagnosisStartEvent());
            }
        }
    }
}
