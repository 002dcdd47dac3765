/*
 * Splash screen that, through its presenter, first checks the device. On a rooted device it shows
 * a warning whose dismissal kills the process; otherwise it asks Play Services to install a
 * security provider. Both provider callbacks call checkLoginState, which either opens the main
 * screen or swaps the wait layout for the login layout. The login button starts a LoginTask, and
 * launch extras about logout, failed or canceled login go to the presenter's handleExtras.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.splash;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixtatia.mercedesproadapterapp.android.R;
import com.ixtatia.mercedesproadapterapp.android.app.AppComponent;
import com.ixtatia.mercedesproadapterapp.android.app.handler.login.AuthenticationHandler;
import com.ixtatia.mercedesproadapterapp.android.app.manager.appstate.AppStateManager;
import com.ixtatia.mercedesproadapterapp.android.app.manager.settings.SettingsManager;
import com.ixtatia.mercedesproadapterapp.android.app.manager.triptype.TripTypeManager;
import com.ixtatia.mercedesproadapterapp.android.app.manager.user.UserManager;
import com.ixtatia.mercedesproadapterapp.android.ui.common.dialog.DialogHelper;
import com.ixtatia.mercedesproadapterapp.android.ui.common.mvp.GenericActivity;
import com.ixtatia.mercedesproadapterapp.android.ui.firststart.OnboardingActivity;
import com.ixtatia.mercedesproadapterapp.android.ui.login.LoginTask;
import com.ixtatia.mercedesproadapterapp.android.ui.main.MainActivity;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.security.ProviderInstaller;
import com.caltelix.cc.security.rooting.RootCheckerFactory;
import com.caltelix.cc.rootdetection.RootChecker;

import javax.inject.Inject;

/**
 * Shows splash screen.
 */
public class SplashActivity extends GenericActivity<SplashPresenter, SplashView>
    implements SplashView, ProviderInstaller.ProviderInstallListener {

  @Inject
  AuthenticationHandler appHandler;

  @Inject
  UserManager credentialsManager;

  @Inject
  SettingsManager sessionManager;

  @Inject
  TripTypeManager tripTypeManager;

  @BindView(R.id.splashWaitLayout)
  View splashWaitLayout;

  @BindView(R.id.splashLoginLayout)
  View splashLoginLayout;

  @BindView(R.id.btn_login)
  View loginButton;

  /**
   * Created in providePresenter and read again in showRootedWarning to list the detected root
   * methods.
   */
  private RootChecker accountComponent;

  /**
   * Reads the injected sessionManager, credentialsManager and appHandler, so injection must
   * already have run; the root check is done once here and passed to the presenter as a boolean.
   */
  @NonNull
  @Override
  public SplashPresenter providePresenter() {
    accountComponent = RootCheckerFactory.create(this);
    return new SplashPresenter(rx.android.schedulers.AndroidSchedulers.mainThread(), sessionManager, credentialsManager,
        appHandler, accountComponent.isRooted());
  }

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_splash);
    ButterKnife.bind(this);

    // ButterKnife.bind must come before this line, since it assigns loginButton.
    loginButton.setOnClickListener(LoginClickListener.create(this));

    // Extras are passed on only when present; a launch without extras skips handleExtras.
    final Bundle extras = this.getIntent().getExtras();
    if (extras != null) {
      // check extras for specific information
      final boolean isLoggedOut =
          extras.getBoolean("KEY_EXTRA_AUTO_LOGOUT_USER", false);

      final boolean isLoginFailed =
          extras.getBoolean("KEY_EXTRA_LOGIN_FAILED", false);

      final boolean isLoginCanceled =
          extras.getBoolean("KEY_EXTRA_LOGIN_CANCELED", false);


      getPresenter().handleExtras(isLoggedOut, isLoginFailed, isLoginCanceled);
    }

  }

  @Override
  public void navigateToMain() {
    // finish() is called before startActivity, so the splash is not kept on the back stack.
    finish();
    startActivity(new Intent(this, MainActivity.class));
  }

  @Override
  public void showLoginLayout(final boolean visible) {
    if (visible) {
      splashLoginLayout.setVisibility(View.VISIBLE);
      splashWaitLayout.setVisibility(View.GONE);
    } else {
      splashLoginLayout.setVisibility(View.GONE);
      splashWaitLayout.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void installProviderAsync() {
    // Results come back through onProviderInstalled or onProviderInstallFailed below.
    ProviderInstaller.installIfNeededAsync(this, this);
  }

  @Override
  public void startLoginTask() {
    final LoginTask loginTask = new LoginTask(this, appHandler);
    loginTask.execute();
  }

  @Override
  public void navigateToOnboarding() {
    // The transition animation is disabled after finish().
    startActivity(new Intent(this, OnboardingActivity.class));
    finish();
    //Remove transition animation
    overridePendingTransition(0, 0);
  }

  @Override
  public void showNetworkError() {
    DialogHelper.showTitledMessageDialog(this, R.string.commonErrorNetworkUnavailableTitle,
        R.string.commonErrorNetworkUnavailableText, null);
  }

  @Override
  public void showLoginFailed() {
    DialogHelper.showTitledMessageDialog(this, R.string.splashLoginFailedTitle,
        R.string.splashLoginFailedText, null);
  }

  @Override
  public void showLogoutMessage() {
    DialogHelper.showTitledMessageDialog(this, R.string.splashLogoutTitle,
        R.string.splashLogoutText, null);
  }

  @Override
  public void showPlayServicesError() {
    // Closing this dialog finishes the activity.
    DialogHelper.showMessageDialog(this,
        R.string.splashTextPlayServicesRequiredText_Android, this::finish, true);
  }

  @Override
  public void showRootedWarning() {
    // Device info is formatted as manufacturer;device;model and added after the warning text and
    // the detected root methods.
    final String deviceInfo = String.format("%s;%s;%s", Build.MANUFACTURER,
        Build.DEVICE, Build.MODEL);
    // Dismissing the dialog runs KillProcessAction, which ends the process.
    DialogHelper.showTextDialog(this, getString(R.string.splashScreenTextDeviceRooted_Android)
            + accountComponent.describeRootMethods() + deviceInfo,
        KillProcessAction.getInstance());
  }

  @Override
  public void initComponent(@NonNull final AppComponent applicationComponent) {
    applicationComponent.injectSplashActivity(this);
  }

  @Override
  @NonNull
  public AppStateManager.ActivityType getActivityType() {
    return AppStateManager.ActivityType.REGULAR;
  }


  @Override
  public void onProviderInstalled() {
    // Provider is ready, so the presenter starts the delayed login check.
    getPresenter().checkLoginState(true);
  }

  @Override
  public void onProviderInstallFailed(final int errorCode,
                                      final Intent recoveryIntent) {
    // A user-resolvable error shows the Play Services error dialog with request code 1, and
    // cancelling it goes to checkLoginState(false); any other error calls checkLoginState(false)
    // directly.
    if (GoogleApiAvailability.getInstance()
        .isUserResolvableError(errorCode)) {
      GoogleApiAvailability.getInstance().showErrorDialogFragment(this,
          errorCode,
          1,
          DialogCancelListener.create(this));
    } else {
      getPresenter().checkLoginState(false);
    }
  }

}
