/*
 * Click listener for the required first toolbar info button; a click calls the activity's
 * closeView, which starts LegalActivity.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.common.mvp;

import android.view.View;

final class OpenLegalClickListener implements View.OnClickListener {
    private final GenericActivity activity;

    private OpenLegalClickListener(GenericActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(GenericActivity activity) {
        return new OpenLegalClickListener(activity);
    }

    @Override
    public final void onClick(View v) {
        activity.closeView();
    }
}
