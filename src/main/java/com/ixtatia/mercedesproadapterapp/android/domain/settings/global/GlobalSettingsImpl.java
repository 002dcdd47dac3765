/*
 * Stores app-wide settings in an encrypted preference file with a fixed name, opened by the
 * PreferenceStore constructor. Each accessor turns a string resource id into the real preference
 * key through the context, so a flag's reader and writer share one resource. Defaults live in the
 * getters: onboarding and model setup count as required until written otherwise, the other flags
 * default to false and the current user to an empty string. isLoaded comes from PreferenceStore.
 */
package com.ixtatia.mercedesproadapterapp.android.domain.settings.global;

import android.content.Context;

import com.ixtatia.mercedesproadapterapp.android.R;
import com.ixtatia.mercedesproadapterapp.android.domain.settings.prefs.PreferenceStore;

import javax.inject.Inject;

public final class GlobalSettingsImpl extends PreferenceStore implements GlobalSettings {

    /**
     * @param context android context required for PreferenceStore
     */
    @Inject
    public GlobalSettingsImpl(Context context) {
        // Passing a file name makes the parent open the store at once, so isLoaded is true from
        // construction on.
        super("DVFA_GLOBAL_SETTINGS", context);
    }

    @Override
    public boolean isModelActiveSetupIsRunning() {
        return getBooleanByResId(R.string.prefkeyModelActiveSetupIsRunning, false);
    }

    @Override
    public void setModelActiveSetupIsRunning(boolean pModelActiveSetupIsRunning) {
        // Resolves the key and calls putBoolean directly, which has the same effect as
        // putBooleanByResId.
        putBoolean(resolveKey(R.string.prefkeyModelActiveSetupIsRunning), pModelActiveSetupIsRunning);
    }

    @Override
    public boolean isDiagnosisLogcat() {
        // Read-only here; this class has no setter for this flag.
        return getBooleanByResId(R.string.prefkeyDiagnosisLogcat, false);
    }

    @Override
    public String getCurrentUser() {
        return getStringByResId(R.string.prefkeyCurrentUser, "");
    }

    @Override
    public void setCurrentUser(String currentUser) {
        putStringByResId(R.string.prefkeyCurrentUser, currentUser);
    }

    @Override
    public boolean isLoginBlocked() {
        return getBooleanByResId(R.string.prefkeyLoginBlocked, false);
    }

    @Override
    public boolean isOnBoardingRequired() {
        // Defaults to true, so a store with nothing written needs onboarding until
        // completeOnBoarding writes false.
        return getBooleanByResId(R.string.prefkeyOnBoardingRequired, true);
    }

    @Override
    public void completeOnBoarding() {
        putBooleanByResId(R.string.prefkeyOnBoardingRequired, false);
    }

    @Override
    public boolean isModelSetupRequired() {
        return getBooleanByResId(R.string.prefkeyModelSetupRequired, true);
    }

    @Override
    public void setModelSetupRequired(boolean pModelSetupIsRequired) {
        putBooleanByResId(R.string.prefkeyModelSetupRequired, pModelSetupIsRequired);
    }

    @Override
    public boolean isModelSetupRequiredNotificationShowed() {
        return getBooleanByResId(R.string.prefkeyModelSetupRequiredNotificationShowed, false);
    }

    @Override
    public void setModelSetupRequiredNotificationShowed(boolean pModelSetupIsRequiredNotificationShowed) {
        putBooleanByResId(R.string.prefkeyModelSetupRequiredNotificationShowed, pModelSetupIsRequiredNotificationShowed);
    }

    @Override
    public Boolean getNotificationEnabled() {
        // The primitive result is autoboxed, so this never returns null.
        return getBooleanByResId(R.string.prefkeyPermissionIsNotificationEnabled, false);
    }

    @Override
    public void setNotificationEnabled(Boolean enabled) {
        // enabled must not be null, since it is unboxed to a primitive boolean for storage.
        putBooleanByResId(R.string.prefkeyPermissionIsNotificationEnabled, enabled);
    }

    @Override
    public Boolean getLocationEnabled() {
        return getBooleanByResId(R.string.prefkeyPermissionIsLocationEnabled, false);
    }

    @Override
    public void setLocationEnabled(Boolean enabled) {
        putBooleanByResId(R.string.prefkeyPermissionIsLocationEnabled, enabled);
    }

    @Override
    public void setGcmSendTokenToServer(boolean sendTokenToServer) {
        // Write-only here; no getter reads this key.
        putBooleanByResId(R.string.prefkeyGcmSendTokenToServer, sendTokenToServer);
    }
}
