/*
 * Handles taps on the splash login button. Without a network connection it only shows the network
 * error dialog. With a connection it starts the login task and then sets delayState back to false.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.splash;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;

import com.ixtatia.mercedesproadapterapp.android.ui.common.utils.NetworkUtils2;

final class LoginClickListener implements View.OnClickListener {
  private final SplashActivity activity;

  private LoginClickListener(final SplashActivity activity) {

    this.activity = activity;
  }

  public static View.OnClickListener create(final SplashActivity activity) {

    return new LoginClickListener(activity);
  }

  @Override
  public final void onClick(final View pInterface) {
    final SplashPresenter presenter = activity.getPresenter();

    final ConnectivityManager connectivityManager = (ConnectivityManager) activity
        .getSystemService(Context.CONNECTIVITY_SERVICE);

    final boolean networkConnected =
        NetworkUtils2.isNetworkConnected(connectivityManager);

    if (!networkConnected) {
      ((SplashView) presenter.getView()).showNetworkError();
      return;
    }

    ((SplashView) presenter.getView()).startLoginTask();
    // A false flag makes renderView call showLoginLayout(false), which shows the wait layout and
    // hides the login layout.
    presenter.delayState.setDelayElapsed(false);
  }
}
