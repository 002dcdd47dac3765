/*
 * Dagger factory that builds ActiveAndroidTripRepository instances. Each get() asks the provider
 * for a UserRepository and passes it to the constructor. The constructor is private, so instances
 * come only from create, and the null check on the provider runs only when assertions are enabled.
 */
package com.ixtatia.mercedesproadapterapp.android.domain.trip;

import com.ixtatia.mercedesproadapterapp.android.domain.user.UserRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ActiveAndroidTripRepositoryFactory implements Factory<ActiveAndroidTripRepository> {
  private final Provider<UserRepository> userRepositoryProvider;

  @Override
  public final ActiveAndroidTripRepository get() {
    return new ActiveAndroidTripRepository((userRepositoryProvider.get()));
  }

  private ActiveAndroidTripRepositoryFactory(Provider<UserRepository> userRepositoryProvider) {
    assert userRepositoryProvider != null;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  public static Factory<ActiveAndroidTripRepository> create(Provider<UserRepository> userRepositoryProvider) {
    return new ActiveAndroidTripRepositoryFactory(userRepositoryProvider);
  }
}
