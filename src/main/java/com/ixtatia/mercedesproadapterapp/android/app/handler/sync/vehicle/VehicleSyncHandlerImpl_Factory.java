/*
 * Builds VehicleSyncHandlerImpl for Dagger. get takes a value from each of the five providers,
 * calls the constructor and then runs the members injector on the new object. Each call to get
 * therefore creates a new handler, and that handler registers itself on the event bus during
 * construction. Because the constructor is private, the static create method is the only way to
 * get a factory.
 */
package com.ixtatia.mercedesproadapterapp.android.app.handler.sync.vehicle;

import android.content.Context;

import com.ixtatia.mercedesproadapterapp.android.app.manager.diagnosis.SessionManager;
import com.ixtatia.mercedesproadapterapp.android.app.manager.vehicle.VehicleManager;
import com.ixtatia.mercedesproadapterapp.android.domain.diagnosis.model.ToggleModel;
import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.AppEventBus;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class VehicleSyncHandlerImpl_Factory implements Factory<VehicleSyncHandlerImpl> {
  private final MembersInjector<VehicleSyncHandlerImpl> membersInjector;

  private final Provider<Context> contextProvider;

  private final Provider<VehicleManager> vehicleManagerProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<ToggleModel> toggleModelProvider;

  private final Provider<AppEventBus> appEventBusProvider;

  private VehicleSyncHandlerImpl_Factory(
      MembersInjector<VehicleSyncHandlerImpl> membersInjector,
      Provider<Context> contextProvider,
      Provider<VehicleManager> vehicleManagerProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<ToggleModel> toggleModelProvider,
      Provider<AppEventBus> appEventBusProvider) {
    // These checks run only when Java assertions are enabled; otherwise a null provider surfaces
    // later as a NullPointerException in get.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert vehicleManagerProvider != null;
    this.vehicleManagerProvider = vehicleManagerProvider;
    assert sessionManagerProvider != null;
    this.sessionManagerProvider = sessionManagerProvider;
    assert toggleModelProvider != null;
    this.toggleModelProvider = toggleModelProvider;
    assert appEventBusProvider != null;
    this.appEventBusProvider = appEventBusProvider;
  }

  @Override
  public VehicleSyncHandlerImpl get() {
    // Argument order must match the handler's constructor: context, vehicle manager, session
    // manager, toggle model, event bus.
    VehicleSyncHandlerImpl instance = new VehicleSyncHandlerImpl(
        contextProvider.get(),
        vehicleManagerProvider.get(),
        sessionManagerProvider.get(),
        toggleModelProvider.get(),
        appEventBusProvider.get());
    // This runs after construction, so the handler is already on the event bus when its members
    // are injected.
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Takes the members injector first, then the providers in constructor order.
   */
  public static Factory<VehicleSyncHandlerImpl> create(
      MembersInjector<VehicleSyncHandlerImpl> membersInjector,
      Provider<Context> contextProvider,
      Provider<VehicleManager> vehicleManagerProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<ToggleModel> toggleModelProvider,
      Provider<AppEventBus> appEventBusProvider) {
    return new VehicleSyncHandlerImpl_Factory(
        membersInjector,
        contextProvider,
        vehicleManagerProvider,
        sessionManagerProvider,
        toggleModelProvider,
        appEventBusProvider);
  }
  
}
