/*
 * A Dagger Factory that builds a new BackendFirmwareManager on each get() call. It takes one value
 * from each of seven providers, passes them to the constructor in parameter order, and then runs
 * the members injector on the result. Instances are made only through the static create method,
 * which forwards to the private constructor. Each provider field fills the constructor slot that
 * matches its type parameter, not its name. Whether the dependencies are shared or fresh depends
 * on the providers passed in.
 */
package com.ixtatia.mercedesproadapterapp.android.app.manager.diagnosis;

import android.content.Context;

import com.ixtatia.mercedesproadapterapp.android.app.manager.blockedadapter.BlockedAdapterManager;
import com.ixtatia.mercedesproadapterapp.android.app.manager.settings.SettingsManager;
import com.ixtatia.mercedesproadapterapp.android.app.manager.vehicle.VehicleManager;
import com.ixtatia.mercedesproadapterapp.android.app.manager.user.UserManager;
import com.ixtatia.mercedesproadapterapp.android.domain.diagnosis.model.SetupRequiredModel;
import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.AppEventBus;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class BackendFirmwareManagerFactory implements Factory<BackendFirmwareManager> {
  /**
   * Performs injection into the instance after construction; get() applies it before returning, so
   * callers never receive a partly injected object.
   */
  private final MembersInjector<BackendFirmwareManager> membersInjector;

  private final Provider<Context> contextProvider;

  private final Provider<AppEventBus> eventBusProvider;

  /**
   * This provider and the next three are matched by type, not by name: this one supplies the
   * SettingsManager, followed by the UserManager, the SetupRequiredModel and the
   * BlockedAdapterManager.
   */
  private final Provider<SettingsManager> vehicleManagerProvider;

  private final Provider<UserManager> serviceManagerProvider;

  private final Provider<SetupRequiredModel> diagnosisSessionProvider;

  private final Provider<BlockedAdapterManager> connectionManagerProvider;

  private final Provider<VehicleManager> vehicleDataManagerProvider;

  @Override
  public BackendFirmwareManager get() {
    // The order is context, event bus, settings, user, setup model, blocked adapter, vehicle. All
    // seven types are distinct, so passing them in the wrong order fails to compile.
    BackendFirmwareManager instance = new BackendFirmwareManager(
        contextProvider.get(),
        eventBusProvider.get(),
        vehicleManagerProvider.get(),
        serviceManagerProvider.get(),
        diagnosisSessionProvider.get(),
        connectionManagerProvider.get(),
        vehicleDataManagerProvider.get());
    // Runs after the constructor because it needs a built object, and its injected members are
    // then set on top of the constructor's fields.
    membersInjector.injectMembers(instance);
    return instance;
  }

  private BackendFirmwareManagerFactory(
      MembersInjector<BackendFirmwareManager> membersInjector,
      Provider<Context> contextProvider,
      Provider<AppEventBus> eventBusProvider,
      Provider<SettingsManager> vehicleManagerProvider,
      Provider<UserManager> serviceManagerProvider,
      Provider<SetupRequiredModel> diagnosisSessionProvider,
      Provider<BlockedAdapterManager> connectionManagerProvider,
      Provider<VehicleManager> vehicleDataManagerProvider) {  
    // These asserts run only when the JVM has assertions enabled; otherwise a null provider is
    // stored and surfaces later as a NullPointerException in get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert vehicleManagerProvider != null;
    this.vehicleManagerProvider = vehicleManagerProvider;
    assert serviceManagerProvider != null;
    this.serviceManagerProvider = serviceManagerProvider;
    assert diagnosisSessionProvider != null;
    this.diagnosisSessionProvider = diagnosisSessionProvider;
    assert connectionManagerProvider != null;
    this.connectionManagerProvider = connectionManagerProvider;
    assert vehicleDataManagerProvider != null;
    this.vehicleDataManagerProvider = vehicleDataManagerProvider;
  }

  /**
   * The only way to get this factory; it returns the Factory interface type, not the concrete
   * class.
   */
  public static Factory<BackendFirmwareManager> create(
      MembersInjector<BackendFirmwareManager> membersInjector,
      Provider<Context> contextProvider,
      Provider<AppEventBus> eventBusProvider,
      Provider<SettingsManager> vehicleManagerProvider,
      Provider<UserManager> serviceManagerProvider,
      Provider<SetupRequiredModel> diagnosisSessionProvider,
      Provider<BlockedAdapterManager> connectionManagerProvider,
      Provider<VehicleManager> vehicleDataManagerProvider) {  
    return new BackendFirmwareManagerFactory(membersInjector, contextProvider, eventBusProvider, vehicleManagerProvider, serviceManagerProvider, diagnosisSessionProvider, connectionManagerProvider, vehicleDataManagerProvider);
  }
}
