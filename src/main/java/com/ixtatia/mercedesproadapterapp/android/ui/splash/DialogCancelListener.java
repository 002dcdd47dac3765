/*
 * Cancel listener for the Play Services error dialog in SplashActivity; cancelling calls
 * checkLoginState(false), which makes the presenter send the Play Services error action.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.splash;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnCancelListener {


    private final SplashActivity activity;

    private DialogCancelListener(final SplashActivity activity) {
        this.activity = activity;
    }

    public static DialogInterface.OnCancelListener create(final SplashActivity activity) {
        return new DialogCancelListener(activity);
    }


    @Override
    public final void onCancel(final DialogInterface pDialogInterface) {
        activity.getPresenter().checkLoginState(false);
    }
}
