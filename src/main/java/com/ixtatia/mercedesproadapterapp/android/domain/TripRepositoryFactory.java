/*
 * Supplies a TripRepository backed by the ActiveAndroidTripRepository the provider returns; each
 * get delegates, so the provider decides how long an instance lives.
 */
package com.ixtatia.mercedesproadapterapp.android.domain;

import com.ixtatia.mercedesproadapterapp.android.domain.trip.ActiveAndroidTripRepository;
import com.ixtatia.mercedesproadapterapp.android.domain.trip.TripRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class TripRepositoryFactory implements Factory<TripRepository> {
  private final DomainModule module;
  private final Provider<ActiveAndroidTripRepository> providesTripServiceProvider;

  private TripRepositoryFactory(
      DomainModule module,
      Provider<ActiveAndroidTripRepository> providesTripServiceProvider) {
    // Assertion-based checks; with assertions off, a null provider is stored and get throws
    // NullPointerException.
    assert module != null;
    this.module = module;
    assert providesTripServiceProvider != null;
    this.providesTripServiceProvider = providesTripServiceProvider;
  }

  @Override
  public TripRepository get() {
    ActiveAndroidTripRepository result = providesTripServiceProvider.get();
    // Stops a null repository from reaching callers.
    if (result == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<TripRepository> create(
          DomainModule module,
          Provider<ActiveAndroidTripRepository> providesTripServiceProvider) {
    // Public factory method for the private constructor.
    return new TripRepositoryFactory(module, providesTripServiceProvider);
  }
}
