/*
 * Sets the injected fields of a VehicleConfigDownloadCommand through the Dagger MembersInjector
 * interface. injectMembers first lets the injector for DiagnosisWorkflowStep fill the inherited
 * fields. It then takes one value from each stored Provider for the command's own four fields.
 * Instances are made only through create, which passes its arguments to the private constructor in
 * the same order.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.setup.command;

import com.ixtatia.mercedesproadapterapp.android.app.handler.login.AuthenticationHandler;
import com.ixtatia.mercedesproadapterapp.android.app.manager.adapterconfig.AdapterConfigManagerApi;
import com.ixtatia.mercedesproadapterapp.android.app.manager.diagnosis.SessionManager;
import com.ixtatia.mercedesproadapterapp.android.app.manager.vehicle.VehicleManager;
import com.ixtatia.mercedesproadapterapp.android.ui.setup.workflow.DiagnosisWorkflowStep;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VehicleConfigDownloadCommandMembersInjector implements MembersInjector<VehicleConfigDownloadCommand> {
  /**
   * Handles the fields declared on DiagnosisWorkflowStep; running it first means the subclass
   * fields are written after the inherited ones.
   */
  private final MembersInjector<DiagnosisWorkflowStep> superMembersInjector;

  private final Provider<VehicleManager> vehicleDatabaseProvider;

  private final Provider<AdapterConfigManagerApi> configManagerProvider;

  private final Provider<SessionManager> vehicleManagerProvider;

  private final Provider<AuthenticationHandler> errorHandlerProvider;

  @Override
  public void injectMembers(VehicleConfigDownloadCommand instance) {
    if (instance == null) {
      // A null target fails at once with a message, instead of later at the first field write.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    superMembersInjector.injectMembers(instance);
    // Provider.get is called once per field on every injection, so whether two commands share an
    // object depends on how each provider is bound.
    instance.vehicleDatabase = vehicleDatabaseProvider.get();
    instance.configManager = configManagerProvider.get();
    instance.vehicleManager = vehicleManagerProvider.get();
    instance.errorHandler = errorHandlerProvider.get();
  }

  private VehicleConfigDownloadCommandMembersInjector(
      MembersInjector<DiagnosisWorkflowStep> superMembersInjector, 
      Provider<VehicleManager> vehicleDatabaseProvider, Provider<AdapterConfigManagerApi> configManagerProvider, 
      Provider<SessionManager> vehicleManagerProvider, Provider<AuthenticationHandler> errorHandlerProvider) {
    // These checks run only when Java assertions are enabled; otherwise a null provider is stored
    // and throws only when injectMembers uses it.
    assert superMembersInjector != null;
    this.superMembersInjector = superMembersInjector;
    assert vehicleDatabaseProvider != null;
    this.vehicleDatabaseProvider = vehicleDatabaseProvider;
    assert configManagerProvider != null;
    this.configManagerProvider = configManagerProvider;
    assert vehicleManagerProvider != null;
    this.vehicleManagerProvider = vehicleManagerProvider;
    assert errorHandlerProvider != null;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  /**
   * Argument order must match the constructor: the superclass injector, then the vehicleDatabase,
   * configManager, vehicleManager and errorHandler providers.
   */
  public static MembersInjector<VehicleConfigDownloadCommand> create(
      MembersInjector<DiagnosisWorkflowStep> superMembersInjector, 
      Provider<VehicleManager> vehicleDatabaseProvider, Provider<AdapterConfigManagerApi> configManagerProvider, 
      Provider<SessionManager> vehicleManagerProvider, Provider<AuthenticationHandler> errorHandlerProvider) {  
      return new VehicleConfigDownloadCommandMembersInjector(superMembersInjector, vehicleDatabaseProvider, configManagerProvider, vehicleManagerProvider, errorHandlerProvider);
  }
}
