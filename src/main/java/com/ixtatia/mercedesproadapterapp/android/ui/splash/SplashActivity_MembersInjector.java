/*
 * Fills SplashActivity's four injected fields. injectMembers first runs the injector for the
 * GenericActivity base, then takes one instance from each provider and assigns appHandler,
 * credentialsManager, sessionManager and tripTypeManager. Instances are made only through create,
 * which wraps the private constructor.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.splash;

import com.ixtatia.mercedesproadapterapp.android.app.handler.login.AuthenticationHandler;
import com.ixtatia.mercedesproadapterapp.android.app.manager.settings.SettingsManager;
import com.ixtatia.mercedesproadapterapp.android.app.manager.triptype.TripTypeManager;
import com.ixtatia.mercedesproadapterapp.android.app.manager.user.UserManager;
import com.ixtatia.mercedesproadapterapp.android.ui.common.mvp.GenericActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplashActivity_MembersInjector
    implements MembersInjector<SplashActivity> {
  private final MembersInjector<GenericActivity<SplashPresenter, SplashView>>
      baseInjector;
  private final Provider<AuthenticationHandler> appHandlerProvider;
  private final Provider<UserManager> credentialsManagerProvider;
  private final Provider<SettingsManager> sessionManagerProvider;
  private final Provider<TripTypeManager> tripTypeManagerProvider;

  @Override
  public final void injectMembers(final SplashActivity instance) {
    // A null target fails at once with NullPointerException, before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base class members are injected first, then this class's own fields.
    baseInjector.injectMembers(instance);
    // Each provider's get() is called once per injectMembers call.
    instance.appHandler = appHandlerProvider.get();
    instance.credentialsManager = credentialsManagerProvider.get();
    instance.sessionManager = sessionManagerProvider.get();
    instance.tripTypeManager = tripTypeManagerProvider.get();
  }

  private SplashActivity_MembersInjector(
      final MembersInjector<GenericActivity<SplashPresenter, SplashView>>
          baseInjector,
      final Provider<AuthenticationHandler> appHandlerProvider,
      final Provider<UserManager> credentialsManagerProvider,
      final Provider<SettingsManager> sessionManagerProvider,
      final Provider<TripTypeManager> tripTypeManagerProvider) {
    // These null checks run only when Java assertions are enabled; otherwise null providers are
    // stored without complaint.
    assert baseInjector != null;

    this.baseInjector = baseInjector;
    assert appHandlerProvider != null;

    this.appHandlerProvider = appHandlerProvider;
    assert credentialsManagerProvider != null;

    this.credentialsManagerProvider = credentialsManagerProvider;
    assert sessionManagerProvider != null;

    this.sessionManagerProvider = sessionManagerProvider;
    assert tripTypeManagerProvider != null;

    this.tripTypeManagerProvider = tripTypeManagerProvider;
  }

  /**
   * The only way to get an instance; it forwards all five arguments unchanged to the private
   * constructor.
   */
  public static MembersInjector<SplashActivity> create(
      final MembersInjector<GenericActivity<SplashPresenter,
          SplashView>> baseInjector,
      final Provider<AuthenticationHandler> appHandlerProvider,
      final Provider<UserManager> credentialsManagerProvider,
      final Provider<SettingsManager> sessionManagerProvider,
      final Provider<TripTypeManager> tripTypeManagerProvider) {

    return new SplashActivity_MembersInjector(
        baseInjector,
        appHandlerProvider,
        credentialsManagerProvider,
        sessionManagerProvider,
        tripTypeManagerProvider);
  }
}
