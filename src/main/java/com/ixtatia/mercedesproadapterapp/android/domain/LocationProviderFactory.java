/*
 * Resolves LocationRepository requests to the LocationRepositoryImpl the provider returns, asking
 * the provider again on each get.
 */
package com.ixtatia.mercedesproadapterapp.android.domain;

import com.ixtatia.mercedesproadapterapp.android.domain.location.LocationRepository;
import com.ixtatia.mercedesproadapterapp.android.domain.location.LocationRepositoryImpl;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class LocationProviderFactory implements Factory<LocationRepository> {
  private final DomainModule module;
  private final Provider<LocationRepositoryImpl> providesLocationProvider;

  private LocationProviderFactory(
          DomainModule module, Provider<LocationRepositoryImpl> providesLocationProvider) {
    // These null checks depend on assertions being enabled at runtime.
    assert module != null;
    this.module = module;
    assert providesLocationProvider != null;
    this.providesLocationProvider = providesLocationProvider;
  }

  @Override
  public LocationRepository get() {
    LocationRepositoryImpl result = providesLocationProvider.get();
    // Null provider output becomes a NullPointerException rather than a null repository.
    if (result == null) {
      throw new NullPointerException(
              "Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<LocationRepository> create(
          DomainModule module, Provider<LocationRepositoryImpl> providesLocationProvider) {
    // The constructor is private, so factories are built only through this method.
    return new LocationProviderFactory(module, providesLocationProvider);
  }

}
