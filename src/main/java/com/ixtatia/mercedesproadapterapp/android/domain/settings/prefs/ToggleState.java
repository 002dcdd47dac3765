package com.ixtatia.mercedesproadapterapp.android.domain.settings.prefs;

/**
 * A toggle's on/off state and whether an action on it is still pending. Both start false.
 */
public final class ToggleState {
    /**
     * Indicates if the toggle is enabled or not
     */
    public boolean enabled = false;

    /**
     * Indicates if the toggle is waiting for a pending action
     */
    public boolean pending = false;
}
