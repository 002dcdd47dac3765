/*
 * Builds VehicleServiceImpl instances for Dagger. get pulls a status repository and a location
 * repository from their providers and passes them to the constructor. It then runs the members
 * injector for any injected fields, creating a new instance on every call. create is the only way
 * to obtain a factory, because the constructor is private.
 */
package com.ixtatia.mercedesproadapterapp.android.domain.vehicle;

import com.ixtatia.mercedesproadapterapp.android.domain.location.LocationRepository;
import com.ixtatia.mercedesproadapterapp.android.domain.vehiclestatus.VehicleStatusRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class VehicleServiceFactory implements Factory<VehicleServiceImpl> {
  private final MembersInjector<VehicleServiceImpl> membersInjector;
  private final Provider<VehicleStatusRepository> vehicleStatusServiceProvider;
  private final Provider<LocationRepository> locationServiceProvider;

  @Override
  public final VehicleServiceImpl get() {    VehicleServiceImpl instance = 
      new VehicleServiceImpl(vehicleStatusServiceProvider.get(), locationServiceProvider.get());
    membersInjector.injectMembers(instance);
    return instance;  }

  private VehicleServiceFactory(
      MembersInjector<VehicleServiceImpl> membersInjector, 
      Provider<VehicleStatusRepository> vehicleStatusServiceProvider, 
      Provider<LocationRepository> locationServiceProvider) {  
    // These asserts only run when the JVM has assertions enabled; otherwise a null provider is
    // accepted here and fails later inside get.
    assert membersInjector != null;
    this.membersInjector = membersInjector;  
    assert vehicleStatusServiceProvider != null;
    this.vehicleStatusServiceProvider = vehicleStatusServiceProvider;  
    assert locationServiceProvider != null;
    this.locationServiceProvider = locationServiceProvider;  
  }

  public static Factory<VehicleServiceImpl> create(
      MembersInjector<VehicleServiceImpl> membersInjector, 
      Provider<VehicleStatusRepository> vehicleStatusServiceProvider, 
      Provider<LocationRepository> locationServiceProvider) {  
    return new VehicleServiceFactory(membersInjector, vehicleStatusServiceProvider, locationServiceProvider);  }
}
