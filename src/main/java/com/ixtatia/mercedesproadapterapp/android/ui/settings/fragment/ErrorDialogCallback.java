/*
 * Error callback for saving the default trip type; it shows a titled error dialog on the settings
 * screen.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.settings.fragment;

import android.support.v4.app.FragmentActivity;

import com.ixtatia.mercedesproadapterapp.android.R;
import com.ixtatia.mercedesproadapterapp.android.app.manager.common.Callback2;
import com.ixtatia.mercedesproadapterapp.android.ui.common.dialog.DialogHelper;

import rx.functions.Action0;

final class ErrorDialogCallback implements Callback2 {
    private final SettingsPreferenceFragment fragment;

    ErrorDialogCallback(SettingsPreferenceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object ignore) {
        FragmentActivity activity = this.fragment.getActivity();
        // The dialog is shown only while the fragment is attached to an activity and resumed; a
        // failure that arrives after the user paused or left the screen is dropped silently.
        if (activity != null && this.fragment.isAdded() && !this.fragment.isDetached() && this.fragment.isResumed()) {
            // The positive button gets the shared no-op action, so pressing it adds nothing beyond
            // what the dialog helper does itself.
            Action0 positiveButtonAction = NoOpAction.getInstance();
            DialogHelper.showTitledMessageDialog(activity, R.string.settingsTripTypeSendDataToServerErrorHeadline,
                    R.string.settingsDefaultTripTypeSendDataToServerErrorText, positiveButtonAction);
        }

    }
}
