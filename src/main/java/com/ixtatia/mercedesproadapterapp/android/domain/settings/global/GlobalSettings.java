/*
 * Contract for app-wide settings that are not tied to a signed-in user: the current user, the
 * onboarding and model-setup flags, the permission toggles and the diagnostics switches.
 */
package com.ixtatia.mercedesproadapterapp.android.domain.settings.global;

public interface GlobalSettings {
    String getCurrentUser();

    Boolean getLocationEnabled();

    Boolean getNotificationEnabled();

    boolean isDiagnosisLogcat();

    boolean isLoaded();

    boolean isLoginBlocked();

    boolean isModelActiveSetupIsRunning();

    boolean isModelSetupRequired();

    boolean isModelSetupRequiredNotificationShowed();

    boolean isOnBoardingRequired();

    /**
     * Only lowers the onboarding flag; the interface has no method to raise it again.
     */
    void completeOnBoarding();

    void setCurrentUser(String currentUser);

    void setGcmSendTokenToServer(boolean sendTokenToServer);

    void setLocationEnabled(Boolean enabled);

    void setModelActiveSetupIsRunning(boolean running);

    void setModelSetupRequired(boolean required);

    void setModelSetupRequiredNotificationShowed(boolean showed);

    void setNotificationEnabled(Boolean enabled);
}
