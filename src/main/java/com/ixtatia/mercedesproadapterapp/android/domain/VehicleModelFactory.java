/*
 * Resolves VehicleService to the VehicleServiceImpl its provider yields, querying the provider
 * anew on every get.
 */
package com.ixtatia.mercedesproadapterapp.android.domain;

import com.ixtatia.mercedesproadapterapp.android.domain.vehicle.VehicleService;
import com.ixtatia.mercedesproadapterapp.android.domain.vehicle.VehicleServiceImpl;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class VehicleModelFactory implements Factory<VehicleService> {
  private final DomainModule module;
  private final Provider<VehicleServiceImpl> providesVehicleModelProvider;

  private VehicleModelFactory(
          DomainModule module, Provider<VehicleServiceImpl> providesVehicleModelProvider) {
    // Null checks take effect only with assertions enabled.
    assert module != null;
    this.module = module;
    assert providesVehicleModelProvider != null;
    this.providesVehicleModelProvider = providesVehicleModelProvider;
  }

  @Override
  public VehicleService get() {
    VehicleServiceImpl result = providesVehicleModelProvider.get();
    // Callers never receive a null VehicleService, because a null result throws
    // NullPointerException here.
    if (result == null) {
      throw new NullPointerException(
              "Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<VehicleService> create(
          DomainModule module, Provider<VehicleServiceImpl> providesVehicleModelProvider) {
    // Creates a new factory per call around the given module and provider.
    return new VehicleModelFactory(module, providesVehicleModelProvider);
  }
}
