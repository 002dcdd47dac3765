/*
 * Dagger Factory producing a new VehicleManagerImpl on every get(), reading the VehicleService,
 * UserManager and AppEventBus from their providers at that call. Any sharing of instances
 * therefore comes from the providers, not from this class. The constructor is private, so create
 * is how the factory is obtained.
 */
package com.ixtatia.mercedesproadapterapp.android.app.manager.vehicle;

import com.ixtatia.mercedesproadapterapp.android.app.manager.user.UserManager;
import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.AppEventBus;
import com.ixtatia.mercedesproadapterapp.android.domain.vehicle.VehicleService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VehicleManagerImpl_Factory implements Factory<VehicleManagerImpl> {

  private final Provider<VehicleService> vehicleRepositoryProvider;
  private final Provider<UserManager> userManagerProvider;
  private final Provider<AppEventBus> eventBusProvider;

  @Override
  public final VehicleManagerImpl get() {
    return new VehicleManagerImpl(vehicleRepositoryProvider.get(), userManagerProvider.get(),
        eventBusProvider.get());
  }

  private VehicleManagerImpl_Factory(Provider<VehicleService> vehicleRepositoryProvider,
      Provider<UserManager> userManagerProvider, Provider<AppEventBus> eventBusProvider) {
    // Assertions run only when enabled, so without them a null provider is stored and fails later
    // when get() calls it.
    assert vehicleRepositoryProvider != null;
    this.vehicleRepositoryProvider = vehicleRepositoryProvider;
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
  }

  public static Factory<VehicleManagerImpl> create(Provider<VehicleService> vehicleRepositoryProvider,
      Provider<UserManager> userManagerProvider, Provider<AppEventBus> eventBusProvider) {
    return new VehicleManagerImpl_Factory(vehicleRepositoryProvider, userManagerProvider,
        eventBusProvider);
  }
}
