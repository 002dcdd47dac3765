/*
 * Hands out UserSettings by delegating to a UserSettingsImpl provider on every get call, with no
 * caching of its own. Consumers depend on the UserSettings type while the provider decides which
 * instance they get.
 */
package com.ixtatia.mercedesproadapterapp.android.domain;

import com.ixtatia.mercedesproadapterapp.android.domain.settings.user.UserSettings;
import com.ixtatia.mercedesproadapterapp.android.domain.settings.user.UserSettingsImpl;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class SettingsUserFactory implements Factory<UserSettings> {
  private final DomainModule module;
  private final Provider<UserSettingsImpl> providesSettingsUserProvider;

  private SettingsUserFactory(
          DomainModule module, Provider<UserSettingsImpl> providesSettingsUserProvider) {
    // Only checked when assertions are enabled.
    assert module != null;
    this.module = module;
    assert providesSettingsUserProvider != null;
    this.providesSettingsUserProvider = providesSettingsUserProvider;
  }

  @Override
  public UserSettings get() {
    UserSettingsImpl result = providesSettingsUserProvider.get();
    // Rejects a null UserSettingsImpl with NullPointerException.
    if (result == null) {
      throw new NullPointerException(
              "Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<UserSettings> create(
          DomainModule module,
          Provider<UserSettingsImpl> providesSettingsUserProvider) {
    // The private constructor makes this the only way to build the factory.
    return new SettingsUserFactory(module, providesSettingsUserProvider);
  }
}
