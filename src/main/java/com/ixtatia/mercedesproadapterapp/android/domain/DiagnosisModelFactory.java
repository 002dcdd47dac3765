/*
 * Serves the ToggleModel type from a provider of SettingsToggleModel, returning the provider's
 * result as the interface on each get. No result is cached here.
 */
package com.ixtatia.mercedesproadapterapp.android.domain;

import com.ixtatia.mercedesproadapterapp.android.domain.diagnosis.model.SettingsToggleModel;
import com.ixtatia.mercedesproadapterapp.android.domain.diagnosis.model.ToggleModel;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class DiagnosisModelFactory implements Factory<ToggleModel> {
  private final DomainModule module;
  private final Provider<SettingsToggleModel> providesDiagnosisModelProvider;

  private DiagnosisModelFactory(
      DomainModule module, Provider<SettingsToggleModel> providesDiagnosisModelProvider) {
    // These assertions guard against null inputs only when the runtime enables them.
    assert module != null;
    this.module = module;
    assert providesDiagnosisModelProvider != null;
    this.providesDiagnosisModelProvider = providesDiagnosisModelProvider;
  }

  @Override
  public ToggleModel get() {
    SettingsToggleModel result = providesDiagnosisModelProvider.get();
    // Fails fast with NullPointerException so callers never receive a null ToggleModel.
    if (result == null) {
      throw new NullPointerException(
              "Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<ToggleModel> create(
      DomainModule module, Provider<SettingsToggleModel> providesDiagnosisModelProvider) {
    // Wraps the arguments in a new factory on every call.
    return new DiagnosisModelFactory(module, providesDiagnosisModelProvider);
  }
}
