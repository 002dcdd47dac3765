package com.ixtatia.mercedesproadapterapp.android.domain.diagnosis.model;

import javax.inject.Inject;

import com.ixtatia.mercedesproadapterapp.android.app.manager.settings.SettingsManager;
import com.ixtatia.mercedesproadapterapp.android.domain.observable.ObservableNotifier;
import com.ixtatia.mercedesproadapterapp.android.domain.diagnosis.event.DiagnosisStartedEvent;
import com.ixtatia.mercedesproadapterapp.android.domain.diagnosis.event.DiagnosisStoppedEvent;

public final class SetupRequiredModelImpl extends ObservableNotifier implements SetupRequiredModel {
    private boolean setupPending;
    private SettingsManager setupManager;

    @Inject
    public SetupRequiredModelImpl(SettingsManager setupManager) {
        this.setupManager = setupManager;
    }

    /**
     * wasRequired is read before setup is marked active, so the checks below compare against the
     * earlier state. If setup is not yet required, the flag is set and DiagnosisStartedEvent is
     * sent. If setup was not required before, DiagnosisStoppedEvent follows, so both events can
     * fire in one call.
     */
    public final synchronized void startSetup() {
        this.setupPending = true;
        boolean wasRequired = this.isSetupRequired();
        this.setActive(true);
        if (!this.setupManager.getAppSettings().isModelSetupRequired()) {
            this.setSetupFlag(true);
            this.notifyObject(new DiagnosisStartedEvent());
        }

        if (!wasRequired) {
            this.notifyObject(new DiagnosisStoppedEvent());
        }

    }

    /**
     * Observers get a bare change notice only if setup was required before the flags were cleared.
     */
    public final synchronized void finishSetup() {
        this.setupPending = false;
        boolean wasRequired = this.isSetupRequired();
        this.setActive(false);
        this.setSetupFlag(false);
        if (wasRequired) {
            this.notifyChanged();
        }
    }

    public final void clearSetupFlag() {
        this.setSetupFlag(false);
    }

    public final boolean isSetupRequired() {
        return this.setupManager.getAppSettings().isModelSetupRequired();
    }

    private void setActive(boolean value) {
        this.setupManager.getAppSettings().setModelActiveSetupIsRunning(value);
    }

    public final boolean isSetupPending() {
        return this.setupPending;
    }

    private void setSetupFlag(boolean value) {
        this.setupManager.getAppSettings().setModelSetupRequired(value);
    }

    /**
     * Clears the pending, active and setup flags. Nobody is notified.
     */
    public final void refresh() {
        this.setupPending = false;
        this.setActive(false);
        this.setSetupFlag(false);
    }
}
