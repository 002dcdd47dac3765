/*
 * Callback an activity implements so the disclaimer fragment can report that the user accepted.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.safetydisclaimer;

public interface SafetyDisclaimerHost {

    void onDisclaimerAccepted();
}
