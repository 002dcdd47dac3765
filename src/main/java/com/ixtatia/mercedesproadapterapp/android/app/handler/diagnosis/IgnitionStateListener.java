package com.ixtatia.mercedesproadapterapp.android.app.handler.diagnosis;

/**
 * interface for ignition state change
 *
 */

public interface IgnitionStateListener {

    /**
     * handles ignition state change
     * @param isAllowed - true, if the action is allowed to be performed
     */
    void handleIgnition(boolean isAllowed);

}
