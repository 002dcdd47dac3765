/*
 * Fills the injectable fields of VehicleSyncService for Dagger. injectMembers first runs the
 * Service-level injector. It then assigns one value from each of the seven providers to the
 * matching field. Those fields are package-visible so that this class can write them directly. The
 * service reads them in onCreate, so injection has to finish before it builds the sync adapter.
 * Instances come only from the static create method, because the constructor is private.
 */
package com.ixtatia.mercedesproadapterapp.android.app.handler.sync.vehicle;

import android.app.Service;

import com.ixtatia.mercedesproadapterapp.android.app.handler.login.AuthenticationHandler;
import com.ixtatia.mercedesproadapterapp.android.app.manager.component.ComponentProvider;
import com.ixtatia.mercedesproadapterapp.android.app.manager.diagnosis.SessionManager;
import com.ixtatia.mercedesproadapterapp.android.app.manager.settings.SettingsManager;
import com.ixtatia.mercedesproadapterapp.android.app.manager.user.UserManager;
import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.AppEventBus;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class VehicleSyncServiceInjector implements MembersInjector<VehicleSyncService> {
  /**
   * Runs before this class's fields are set, covering whatever is injected at the Service level.
   */
  private final MembersInjector<Service> serviceMembersInjector;

  private final Provider<VehicleSyncHandler> vehicleSyncHandlerProvider;

  private final Provider<AuthenticationHandler> authenticationHandlerProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<ComponentProvider> componentProviderProvider;

  private final Provider<AppEventBus> appEventBusProvider;

  private final Provider<SettingsManager> settingsManagerProvider;

  private VehicleSyncServiceInjector(
      MembersInjector<Service> serviceMembersInjector,
      Provider<VehicleSyncHandler> vehicleSyncHandlerProvider,
      Provider<AuthenticationHandler> authenticationHandlerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<ComponentProvider> componentProviderProvider,
      Provider<AppEventBus> appEventBusProvider,
      Provider<SettingsManager> settingsManagerProvider) {
    // These checks run only when Java assertions are enabled; otherwise a null provider fails
    // later, at its first get call.
    assert serviceMembersInjector != null;
    this.serviceMembersInjector = serviceMembersInjector;
    assert vehicleSyncHandlerProvider != null;
    this.vehicleSyncHandlerProvider = vehicleSyncHandlerProvider;
    assert authenticationHandlerProvider != null;
    this.authenticationHandlerProvider = authenticationHandlerProvider;
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
    assert sessionManagerProvider != null;
    this.sessionManagerProvider = sessionManagerProvider;
    assert componentProviderProvider != null;
    this.componentProviderProvider = componentProviderProvider;
    assert appEventBusProvider != null;
    this.appEventBusProvider = appEventBusProvider;
    assert settingsManagerProvider != null;
    this.settingsManagerProvider = settingsManagerProvider;
  }

  @Override
  public void injectMembers(VehicleSyncService instance) {
    // An explicit check rather than an assert, so a null instance fails with this message even
    // when assertions are off.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype injection comes first, then this class's own fields, following the class
    // hierarchy.
    serviceMembersInjector.injectMembers(instance);
    // Each provider's get is called once per injection; whether the value is shared depends on the
    // provider behind it.
    instance.vehicleSyncHandler = vehicleSyncHandlerProvider.get();
    instance.authenticationHandler = authenticationHandlerProvider.get();
    instance.userManager = userManagerProvider.get();
    instance.sessionManager = sessionManagerProvider.get();
    instance.componentProvider = componentProviderProvider.get();
    instance.appEventBus = appEventBusProvider.get();
    instance.settingsManager = settingsManagerProvider.get();
  }

  /**
   * Providers must be passed in the same order the private constructor takes them, after the
   * Service members injector.
   */
  public static MembersInjector<VehicleSyncService> create(
      MembersInjector<Service> serviceMembersInjector,
      Provider<VehicleSyncHandler> vehicleSyncHandlerProvider,
      Provider<AuthenticationHandler> authenticationHandlerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<ComponentProvider> componentProviderProvider,
      Provider<AppEventBus> appEventBusProvider,
      Provider<SettingsManager> settingsManagerProvider) {
    return new VehicleSyncServiceInjector(
        serviceMembersInjector,
        vehicleSyncHandlerProvider,
        authenticationHandlerProvider,
        userManagerProvider,
        sessionManagerProvider,
        componentProviderProvider,
        appEventBusProvider,
        settingsManagerProvider);
  }
  
}
