package com.ixtatia.mercedesproadapterapp.android.app.handler.workflow;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.ixtatia.mercedesproadapterapp.android.app.manager.settings.SettingsManager;

/**
 * Tracks whether a call is active and whether diagnosis runs in restriction mode. Each mode change
 * restarts the workflow exactly once.
 */
final class CallStateListener extends PhoneStateListener {
    final Context context;
    final SettingsManager manager;
    boolean callActive;
    boolean restrictionMode;

    CallStateListener(Context context, SettingsManager manager) {
        this.context = context;
        this.manager = manager;
    }

    @Override
    public final void onCallStateChanged(int state, String incomingNumber) {
        // RINGING is not handled, so only going off hook counts as a call. Example with
        // restriction enabled: IDLE, RINGING, OFFHOOK, IDLE gives one restart at OFFHOOK and one
        // at the final IDLE.
        switch(state) {
            // call changed from ringing or off hook to no call
            case TelephonyManager.CALL_STATE_IDLE: {
                // again outside of any call
                if(this.callActive) {
                    this.callActive = false;

                    // back to diagnosis active mode
                    if(this.restrictionMode) {
                        // Restriction mode is left only if it was entered, so a call while
                        // restriction is disabled causes no restart.
                        new RestartWorkflowTask(this.context).execute();
                        this.restrictionMode = false;
                    }

                }
            }
            break;

            // call changed from no call to off hook state -> active call
            case TelephonyManager.CALL_STATE_OFFHOOK: {
                // until now outside any call
                if(!this.callActive) {
                    this.callActive = true;

                    // change the mode according to the settings
                    if(this.manager.getUserSettings().isTelephoneRestrictionMode() && !this.restrictionMode) {
                        this.restrictionMode = true;
                        new RestartWorkflowTask(this.context).execute();
                    }

                }
            }
            break;
        }
    }
}
