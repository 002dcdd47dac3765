/*
 * Turns a toolbar button click into a PDF share by going from the activity's presenter to the view
 * attached to it.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.legal;

import android.view.View;

final class ShareClickListener implements View.OnClickListener {
    private final LegalActivity activity;

    private ShareClickListener(final LegalActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(final LegalActivity activity) {
        return new ShareClickListener(activity);
    }

    @Override
    public void onClick(final View view) {
        ((LegalView) ((LegalPresenter) activity.getPresenter()).getView()).sharePdf();
    }
}
