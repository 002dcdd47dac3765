/*
 * Provides UserRepository instances by returning the provider's UserRepositoryImpl on each get,
 * typed as the interface. The module reference is stored alongside the provider, but the returned
 * object comes only from the provider.
 */
package com.ixtatia.mercedesproadapterapp.android.domain;

import com.ixtatia.mercedesproadapterapp.android.domain.user.UserRepository;
import com.ixtatia.mercedesproadapterapp.android.domain.user.UserRepositoryImpl;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class UserModelFactory implements Factory<UserRepository> {
  private final DomainModule module;
  private final Provider<UserRepositoryImpl> providesUserModelProvider;

  private UserModelFactory(
          DomainModule module, Provider<UserRepositoryImpl> providesUserModelProvider) {
    // These asserts take effect only when assertions are enabled.
    assert module != null;
    this.module = module;
    assert providesUserModelProvider != null;
    this.providesUserModelProvider = providesUserModelProvider;
  }

  @Override
  public UserRepository get() {
    UserRepositoryImpl result = providesUserModelProvider.get();
    // A null from the provider becomes a NullPointerException.
    if (result == null) {
      throw new NullPointerException(
              "Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<UserRepository> create(
          DomainModule module, Provider<UserRepositoryImpl> providesUserModelProvider) {
    // The only public way to create the factory.
    return new UserModelFactory(module, providesUserModelProvider);
  }

}
