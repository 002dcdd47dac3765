/*
 * Sets the injected fields of a VehicleSyncCommand through the Dagger MembersInjector interface.
 * injectMembers first hands the object to the NetworkCheckStep injector for the inherited fields.
 * It then takes one value from each of the five Providers for the command's own fields. The
 * private constructor stores the providers, and create is the only way to build an instance.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.setup.command;

import com.ixtatia.mercedesproadapterapp.android.app.handler.login.AuthenticationHandler;
import com.ixtatia.mercedesproadapterapp.android.app.handler.sync.vehicle.VehicleSyncHandler;
import com.ixtatia.mercedesproadapterapp.android.app.manager.diagnosis.SessionManager;
import com.ixtatia.mercedesproadapterapp.android.app.manager.user.UserManager;
import com.ixtatia.mercedesproadapterapp.android.app.manager.vehicle.VehicleManager;
import com.ixtatia.mercedesproadapterapp.android.ui.common.wizard.network.NetworkCheckStep;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VehicleSyncCommandMembersInjector implements MembersInjector<VehicleSyncCommand> {
  /**
   * Covers the fields declared on NetworkCheckStep; running it first means the subclass fields are
   * written last.
   */
  private final MembersInjector<NetworkCheckStep> superMembersInjector;

  private final Provider<SessionManager> vehicleManagerProvider;

  private final Provider<VehicleManager> vehicleDatabaseProvider;

  private final Provider<UserManager> currentVehicleManagerProvider;

  private final Provider<VehicleSyncHandler> vehicleSyncHandlerProvider;

  private final Provider<AuthenticationHandler> errorHandlerProvider;

  @Override
  public void injectMembers(VehicleSyncCommand instance) {
    if (instance == null) {
      // Fails at once on a null target, before any provider is touched.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    superMembersInjector.injectMembers(instance);
    // Each get call happens on every injection, so whether two commands share an object depends on
    // how each provider is bound.
    instance.vehicleManager = vehicleManagerProvider.get();
    instance.vehicleDatabase = vehicleDatabaseProvider.get();
    instance.currentVehicleManager = currentVehicleManagerProvider.get();
    instance.vehicleSyncHandler = vehicleSyncHandlerProvider.get();
    instance.errorHandler = errorHandlerProvider.get();
  }

  private VehicleSyncCommandMembersInjector(
      MembersInjector<NetworkCheckStep> superMembersInjector,
      Provider<SessionManager> vehicleManagerProvider,
      Provider<VehicleManager> vehicleDatabaseProvider,
      Provider<UserManager> currentVehicleManagerProvider,
      Provider<VehicleSyncHandler> vehicleSyncHandlerProvider,
      Provider<AuthenticationHandler> errorHandlerProvider) {
    // These checks only run when the JVM enables assertions; without them a null provider is
    // stored and only fails when injectMembers calls it.
    assert superMembersInjector != null;
    this.superMembersInjector = superMembersInjector;
    assert vehicleManagerProvider != null;
    this.vehicleManagerProvider = vehicleManagerProvider;
    assert vehicleDatabaseProvider != null;
    this.vehicleDatabaseProvider = vehicleDatabaseProvider;
    assert currentVehicleManagerProvider != null;
    this.currentVehicleManagerProvider = currentVehicleManagerProvider;
    assert vehicleSyncHandlerProvider != null;
    this.vehicleSyncHandlerProvider = vehicleSyncHandlerProvider;
    assert errorHandlerProvider != null;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  /**
   * Arguments follow the constructor order: the superclass injector, then the vehicleManager,
   * vehicleDatabase, currentVehicleManager, vehicleSyncHandler and errorHandler providers.
   */
  public static MembersInjector<VehicleSyncCommand> create(
      MembersInjector<NetworkCheckStep> superMembersInjector,
      Provider<SessionManager> vehicleManagerProvider,
      Provider<VehicleManager> vehicleDatabaseProvider,
      Provider<UserManager> currentVehicleManagerProvider,
      Provider<VehicleSyncHandler> vehicleSyncHandlerProvider,
      Provider<AuthenticationHandler> errorHandlerProvider) {  
      return new VehicleSyncCommandMembersInjector(superMembersInjector, vehicleManagerProvider, vehicleDatabaseProvider, currentVehicleManagerProvider, vehicleSyncHandlerProvider, errorHandlerProvider);
  }
}
