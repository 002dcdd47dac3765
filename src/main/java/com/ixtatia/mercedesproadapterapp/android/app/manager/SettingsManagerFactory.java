/*
 * Provides the SettingsManager binding by returning the DefaultSettingsManager supplied by the
 * injected provider. get refuses null, and create is the only way to build the factory.
 */
package com.ixtatia.mercedesproadapterapp.android.app.manager;

import com.ixtatia.mercedesproadapterapp.android.app.manager.settings.DefaultSettingsManager;
import com.ixtatia.mercedesproadapterapp.android.app.manager.settings.SettingsManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsManagerFactory implements Factory<SettingsManager> {
  private final AppManagerModule module;

  private final Provider<DefaultSettingsManager> provider;

  private SettingsManagerFactory(
      AppManagerModule module, Provider<DefaultSettingsManager> provider) {  
    // Assertions only run when enabled, so with them off a null provider shows up later as a
    // NullPointerException in get.
    assert module != null;
    this.module = module;
    assert provider != null;
    this.provider = provider;
  }

  @Override
  public SettingsManager get() {  
    DefaultSettingsManager result = provider.get();
    // Keeps the SettingsManager binding non-nullable for every class that injects it.
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<SettingsManager> create(
      AppManagerModule module, Provider<DefaultSettingsManager> provider) {  
    return new SettingsManagerFactory(module, provider);
  }
}
