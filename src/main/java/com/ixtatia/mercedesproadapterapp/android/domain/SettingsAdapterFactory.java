/*
 * Supplies GlobalSettings by returning the GlobalSettingsImpl from its provider on each get, and
 * is built through create from a DomainModule and that provider.
 */
package com.ixtatia.mercedesproadapterapp.android.domain;

import com.ixtatia.mercedesproadapterapp.android.domain.settings.global.GlobalSettings;
import com.ixtatia.mercedesproadapterapp.android.domain.settings.global.GlobalSettingsImpl;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class SettingsAdapterFactory implements Factory<GlobalSettings> {
  private final DomainModule module;
  private final Provider<GlobalSettingsImpl> providesSettingsAdapterProvider;

  private SettingsAdapterFactory(
          DomainModule module, Provider<GlobalSettingsImpl> providesSettingsAdapterProvider) {
    // Runs only when assertions are enabled; otherwise null arguments pass through unchecked.
    assert module != null;
    this.module = module;
    assert providesSettingsAdapterProvider != null;
    this.providesSettingsAdapterProvider = providesSettingsAdapterProvider;
  }

  @Override
  public GlobalSettings get() {
    GlobalSettingsImpl result = providesSettingsAdapterProvider.get();
    // A null settings object triggers NullPointerException here instead of reaching the caller.
    if (result == null) {
      throw new NullPointerException(
              "Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<GlobalSettings> create(
          DomainModule module,
          Provider<GlobalSettingsImpl> providesSettingsAdapterProvider) {
    // Returns a fresh factory per call.
    return new SettingsAdapterFactory(module, providesSettingsAdapterProvider);
  }
}
