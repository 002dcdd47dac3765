/*
 * Serves VehicleStatusRepository from a provider of VehicleStatusRepositoryImpl, returning the
 * provider's object on each get under the interface type.
 */
package com.ixtatia.mercedesproadapterapp.android.domain;

import com.ixtatia.mercedesproadapterapp.android.domain.vehiclestatus.VehicleStatusRepository;
import com.ixtatia.mercedesproadapterapp.android.domain.vehiclestatus.VehicleStatusRepositoryImpl;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class VehicleStatusFactory implements Factory<VehicleStatusRepository> {
  private final DomainModule module;
  private final Provider<VehicleStatusRepositoryImpl> providesVehicleStatusProvider;

  private VehicleStatusFactory(
      DomainModule module, Provider<VehicleStatusRepositoryImpl> providesVehicleStatusProvider) {
    // These guards apply only when assertions are enabled; otherwise a null provider fails later
    // inside get.
    assert module != null;
    this.module = module;
    assert providesVehicleStatusProvider != null;
    this.providesVehicleStatusProvider = providesVehicleStatusProvider;
  }

  @Override
  public VehicleStatusRepository get() {
    VehicleStatusRepositoryImpl result = providesVehicleStatusProvider.get();
    // The provider must not return null; if it does, NullPointerException is thrown here.
    if (result == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<VehicleStatusRepository> create(
      DomainModule module, Provider<VehicleStatusRepositoryImpl> providesVehicleStatusProvider) {
    // Because the constructor is private, instances come only from this method.
    return new VehicleStatusFactory(module, providesVehicleStatusProvider);
  }
}
