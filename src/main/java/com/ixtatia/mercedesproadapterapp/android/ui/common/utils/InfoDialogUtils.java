/*
 * Shows a help info dialog whose title and close-button label come from string resources, through
 * the activity's FragmentManager under the tag InfoDialogFragment.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.common.utils;

import android.app.Activity;

import com.ixtatia.mercedesproadapterapp.android.R;
import com.ixtatia.mercedesproadapterapp.android.domain.dialog.InfoDialogVO;
import com.ixtatia.mercedesproadapterapp.android.ui.common.dialog.InfoDialogFragment;

public final class InfoDialogUtils {

    /**
     * DialogFragment.show commits a transaction, so calling it after the activity has saved its
     * state throws IllegalStateException.
     */
    public static void showHelpInfoDialog(final Activity activity) {
        final InfoDialogVO dialogInfo =
                new InfoDialogVO(activity.getResources().getString(R.string.setupCmdObdConnectionHelpTitle),
                        activity.getString(R.string.commonClose));
        final InfoDialogFragment fragment = InfoDialogFragment.newInstance(dialogInfo);
        fragment.show(activity.getFragmentManager(), "InfoDialogFragment");
    }
}
