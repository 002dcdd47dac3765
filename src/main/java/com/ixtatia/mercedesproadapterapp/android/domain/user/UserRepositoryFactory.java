/*
 * create wraps a SettingsManager provider, and get asks that provider each time and returns a new
 * repository, so this class caches nothing.
 */
package com.ixtatia.mercedesproadapterapp.android.domain.user;

import com.ixtatia.mercedesproadapterapp.android.app.manager.settings.SettingsManager;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Builds a UserRepositoryImpl over the provider's SettingsManager on every get call.
 */
public final class UserRepositoryFactory implements Factory<UserRepositoryImpl> {
  private final Provider<SettingsManager> settingsManagerProvider;

  private UserRepositoryFactory(Provider<SettingsManager> settingsManagerProvider) {
    // The assert only runs when assertions are enabled; without them, a null provider first fails
    // inside get.
    assert settingsManagerProvider != null;
    this.settingsManagerProvider = settingsManagerProvider;
  }

  @Override
  public UserRepositoryImpl get() {
    return new UserRepositoryImpl(settingsManagerProvider.get());
  }

  public static Factory<UserRepositoryImpl> create(Provider<SettingsManager> settingsManagerProvider) {
    return new UserRepositoryFactory(settingsManagerProvider);
  }
}
