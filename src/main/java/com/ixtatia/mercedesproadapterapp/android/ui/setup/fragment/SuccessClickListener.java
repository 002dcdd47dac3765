/*
 * Handles the success button at the end of setup by deciding where the user goes next, based on
 * the intent that started the setup activity.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.setup.fragment;

import android.os.Bundle;
import android.view.View;

import com.ixtatia.mercedesproadapterapp.android.app.AppComponent;
import com.ixtatia.mercedesproadapterapp.android.app.DVFAApplication;
import com.ixtatia.mercedesproadapterapp.android.app.manager.settings.SettingsManager;
import com.ixtatia.mercedesproadapterapp.android.ui.common.utils.IntentUtils;
import com.ixtatia.mercedesproadapterapp.android.ui.common.utils.PermissionUtils;
import com.ixtatia.mercedesproadapterapp.android.ui.main.MainActivity;
import com.ixtatia.mercedesproadapterapp.android.ui.setup.SetupActivity;

final class SuccessClickListener implements View.OnClickListener {

    private final SetupFrameFragment fragment;

    private SuccessClickListener(SetupFrameFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(SetupFrameFragment fragment) {
        return new SuccessClickListener(fragment);
    }

    @Override
    public final void onClick(View v) {
        // The cast requires the fragment to be hosted by a SetupActivity.
        SetupActivity setupActivity = (SetupActivity) fragment.getActivity();
        AppComponent appComponent = DVFAApplication.getComponent(setupActivity);
        SettingsManager settingsManager = appComponent.getSettingsManager();

        Bundle extras = setupActivity.getIntent().getExtras();
        // Only an extra that is present and true leads on toward the main screen; a missing or
        // false extra just finishes the setup activity.
        if (extras != null
                && extras.get("KEY_EXTRA_BACK_TO_MAIN") != null
                && extras.getBoolean("KEY_EXTRA_BACK_TO_MAIN")) {
            // When PermissionUtils reports that location cannot be used under the current
            // settings, the permissions screen opens instead of the main screen, with the location
            // request key and a true flag.
            if (!PermissionUtils.canUseLocation(setupActivity, settingsManager)) {
                IntentUtils.startPermissionsActivity(setupActivity, "LOCATION_PERMISSION_REQUEST", Boolean.valueOf(true));
            } else {
                IntentUtils.startActivityAndFinish(setupActivity, MainActivity.class, null);
            }
        } else {
            setupActivity.finish();
        }
    }
}
