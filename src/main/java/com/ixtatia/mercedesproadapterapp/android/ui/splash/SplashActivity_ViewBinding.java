/*
 * Binds SplashActivity's wait layout, login layout and login button by id after the base binding
 * runs. Utils.findRequiredView fails with an exception naming the field when a view is missing.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.splash;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.ixtatia.mercedesproadapterapp.android.R;
import com.ixtatia.mercedesproadapterapp.android.ui.common.mvp.GenericActivity_ViewBinding;

public class SplashActivity_ViewBinding extends GenericActivity_ViewBinding {
  private SplashActivity splashActivity;

  @UiThread
  public SplashActivity_ViewBinding(final SplashActivity target,
                                    final View source) {
    super(target, source);
    this.splashActivity = target;

    target.splashWaitLayout = Utils.findRequiredView(source, R.id.splashWaitLayout,
        "field 'splashWaitLayout'");
    target.splashLoginLayout = Utils.findRequiredView(source, R.id.splashLoginLayout,
        "field 'splashLoginLayout'");
    target.loginButton = Utils.findRequiredView(source, R.id.btn_login, "field 'loginButton'");
  }

  @Override
  public void unbind() {
    SplashActivity target = this.splashActivity;
    // A second unbind throws IllegalStateException, because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.splashActivity = null;

    target.splashWaitLayout = null;
    target.splashLoginLayout = null;
    target.loginButton = null;

    // The fields of this class are cleared before the base class unbinds its own.
    super.unbind();
  }
}
