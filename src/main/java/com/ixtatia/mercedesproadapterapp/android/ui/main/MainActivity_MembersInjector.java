/*
 * Dagger MembersInjector for MainActivity. It keeps one Provider per injected field, plus the
 * injector of the GenericActivity base class. injectMembers pulls a value from each provider into
 * the activity's fields. Instances come only from the static create, which hands its arguments
 * straight to the private constructor. Nothing here decides scoping, so whether two injections
 * share an object depends on the providers passed in.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.main;

import com.ixtatia.mercedesproadapterapp.android.app.handler.login.AuthenticationHandler;
import com.ixtatia.mercedesproadapterapp.android.app.manager.diagnosis.SessionManager;
import com.ixtatia.mercedesproadapterapp.android.app.manager.message.MessageRepository;
import com.ixtatia.mercedesproadapterapp.android.app.manager.settings.SettingsManager;
import com.ixtatia.mercedesproadapterapp.android.app.manager.trip.TripManager;
import com.ixtatia.mercedesproadapterapp.android.app.manager.user.UserManager;
import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.AppEventBus;
import com.ixtatia.mercedesproadapterapp.android.ui.common.mvp.GenericActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills MainActivity's injected fields after its base-class members. The argument order of
 * create is the one AppComponentImpl passes.
 */
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  /**
   * Injects the fields declared by GenericActivity<MainPresenter, MainView>. It runs before this
   * class assigns any of its own fields.
   */
  private final MembersInjector<GenericActivity<MainPresenter, MainView>> baseInjector;
  private final Provider<SettingsManager> settingsManagerProvider;
  private final Provider<TripManager> tripManagerProvider;
  private final Provider<AuthenticationHandler> appHandlerProvider;
  /**
   * Each provider feeds the activity field whose name it shares, whatever that field's type. This
   * one yields the UserManager stored in instance.connectionManager. The next two fill dataManager
   * with the SessionManager and vehicleManager with the MessageRepository.
   */
  private final Provider<UserManager> connectionManagerProvider;
  private final Provider<SessionManager> dataManagerProvider;
  private final Provider<MessageRepository> vehicleManagerProvider;
  private final Provider<AppEventBus> eventBusProvider;

  private MainActivity_MembersInjector(
      final MembersInjector<GenericActivity<MainPresenter, MainView>> baseInjector,
      final Provider<SettingsManager> settingsManagerProvider,
      final Provider<TripManager> tripManagerProvider,
      final Provider<AuthenticationHandler> appHandlerProvider,
      final Provider<UserManager> connectionManagerProvider,
      final Provider<SessionManager> dataManagerProvider,
      final Provider<MessageRepository> vehicleManagerProvider,
      final Provider<AppEventBus> eventBusProvider) {
    this.baseInjector = baseInjector;
    this.settingsManagerProvider = settingsManagerProvider;
    this.tripManagerProvider = tripManagerProvider;
    this.appHandlerProvider = appHandlerProvider;
    this.connectionManagerProvider = connectionManagerProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.vehicleManagerProvider = vehicleManagerProvider;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public void injectMembers(final MainActivity instance) {
    // A null activity fails at once with this message, before the base injector or any provider
    // runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    baseInjector.injectMembers(instance);
    // get is called once per provider on every injection, in an order that differs from the
    // constructor's. Each result goes straight into its field without a null check.
    instance.appHandler = appHandlerProvider.get();
    instance.settingsManager = settingsManagerProvider.get();
    instance.dataManager = dataManagerProvider.get();
    instance.connectionManager = connectionManagerProvider.get();
    instance.eventBus = eventBusProvider.get();
    instance.tripManager = tripManagerProvider.get();
    instance.vehicleManager = vehicleManagerProvider.get();
  }

  /**
   * Every parameter has a distinct generic type, so a call that passes two arguments in the wrong
   * places does not compile.
   */
  public static MembersInjector<MainActivity> create(
      final MembersInjector<GenericActivity<MainPresenter, MainView>> baseInjector,
      final Provider<SettingsManager> settingsManagerProvider,
      final Provider<TripManager> tripManagerProvider,
      final Provider<AuthenticationHandler> appHandlerProvider,
      final Provider<UserManager> connectionManagerProvider,
      final Provider<SessionManager> dataManagerProvider,
      final Provider<MessageRepository> vehicleManagerProvider,
      final Provider<AppEventBus> eventBusProvider) {
    return new MainActivity_MembersInjector(baseInjector, settingsManagerProvider,
        tripManagerProvider, appHandlerProvider, connectionManagerProvider, dataManagerProvider,
        vehicleManagerProvider, eventBusProvider);
  }
}
