package com.ixtatia.mercedesproadapterapp.android.app.manager.appstate;

/**
 * Read access to the tracked activity type and to the foreground/background state.
 */
public interface AppStateManager {

    /**
     * NONE is the state before any activity resumes and after the app is reset to background.
     * UNKNOWN covers activities that are not a GenericActivity.
     */
    enum ActivityType {
        NONE,
        REGULAR,
        SETUP,
        DIAGNOSIS,
        LOGIN,
        UNKNOWN,
        TEST
    }

    ActivityType getActivityType();

    boolean isInBackground();

    /**
     * True while the message screen is the resumed activity.
     */
    boolean isMessageScreenVisible();

    /**
     * Callback used to listen for changes of current activity type and application mode to
     * run some application level operations on top of this data
     */
    interface Listener {

        /**
         * Receives notifications when currently displayed activity is set to another one.
         *
         * @param to new current activity
         */
        void onActivityTypeChanged(ActivityType to);

        /**
         * Receives notification when application switches from foreground to background mode
         * or vice versa
         *
         * @param isBackgroundNow if true then application is in background mode
         */
        void onAppModeChanged(boolean isBackgroundNow);
    }
}
