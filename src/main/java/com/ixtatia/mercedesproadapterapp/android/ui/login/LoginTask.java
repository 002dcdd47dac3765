/*
 * Runs AuthenticationHandler.login on AsyncTask's worker thread and carries its outcome to the
 * main thread as the task's result. There, SplashActivity, seen through its SplashView interface,
 * decides where to go next. The task holds the activity for its whole run.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.login;

import android.content.Intent;
import android.os.AsyncTask;

import com.caltelix.cc.app.toolkit.caa.auth_management.AuthManagementErrorType;
import com.caltelix.cc.app.toolkit.caa.auth_management.AuthenticationException;
import com.ixtatia.mercedesproadapterapp.android.app.DVFAApplication;
import com.ixtatia.mercedesproadapterapp.android.app.handler.login.AuthenticationHandler;
import com.ixtatia.mercedesproadapterapp.android.ui.splash.SplashActivity;
import com.ixtatia.mercedesproadapterapp.android.ui.splash.SplashView;

/**
 * Runs the interactive login off the main thread. On success it goes on to onboarding while that
 * is still required, else to the main screen; on failure it restarts the splash screen with
 * KEY_EXTRA_LOGIN_CANCELED (the user left the login page) or KEY_EXTRA_LOGIN_FAILED.
 */
public final class LoginTask extends AsyncTask<Void, Void, AuthenticationException> {

    private final SplashActivity activity;
    private final AuthenticationHandler authenticationHandler;

    public LoginTask(final SplashActivity activity, final AuthenticationHandler authenticationHandler) {
        this.activity = activity;
        this.authenticationHandler = authenticationHandler;
    }

    /**
     * A caught AuthenticationException becomes the result instead of a throw, so a null result
     * means success. Other exception types are not caught here.
     */
    @Override
    protected AuthenticationException doInBackground(final Void... params) {
        try {
            authenticationHandler.login();
            return null;
        } catch (final AuthenticationException e) {
            return e;
        }
    }

    @Override
    protected void onPostExecute(final AuthenticationException error) {
        if (error == null) {
            final SplashView view = activity;
            // The onboarding flag is read from the app settings at the moment the login finishes,
            // not when the task started.
            if (DVFAApplication.getComponent(activity.getApplicationContext()).getSettingsManager()
                    .getAppSettings().isOnBoardingRequired()) {
                view.navigateToOnboarding();
            } else {
                view.navigateToMain();
            }
        } else {
            // Only the CANCELED error type counts as canceled; every other type takes the failed
            // path.
            final boolean canceled = error.getAuthManagementErrorType() == AuthManagementErrorType.CANCELED;
            final Intent intent = new Intent(activity, SplashActivity.class);
            intent.putExtra(canceled ? "KEY_EXTRA_LOGIN_CANCELED" : "KEY_EXTRA_LOGIN_FAILED", true);
            // A fresh SplashActivity receives the extra, and finishing this one keeps the old
            // splash out of the back stack.
            activity.startActivity(intent);
            activity.finish();
        }
    }
}
