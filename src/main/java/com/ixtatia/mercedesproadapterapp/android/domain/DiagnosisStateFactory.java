/*
 * Produces SetupRequiredModel values by delegating each get to a provider of
 * SetupRequiredModelImpl; create is the public way to build it from a DomainModule and that
 * provider.
 */
package com.ixtatia.mercedesproadapterapp.android.domain;

import com.ixtatia.mercedesproadapterapp.android.domain.diagnosis.model.SetupRequiredModel;
import com.ixtatia.mercedesproadapterapp.android.domain.diagnosis.model.SetupRequiredModelImpl;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class DiagnosisStateFactory implements Factory<SetupRequiredModel> {
  private final DomainModule module;
  private final Provider<SetupRequiredModelImpl> providesDiagnosisStateProvider;

  private DiagnosisStateFactory(
      DomainModule module, Provider<SetupRequiredModelImpl> providesDiagnosisStateProvider) {
    // With assertions disabled a null module or provider is accepted here, and a null provider
    // then makes get throw.
    assert module != null;
    this.module = module;
    assert providesDiagnosisStateProvider != null;
    this.providesDiagnosisStateProvider = providesDiagnosisStateProvider;
  }

  @Override
  public SetupRequiredModel get() {
    SetupRequiredModelImpl result = providesDiagnosisStateProvider.get();
    // A null implementation is rejected with NullPointerException.
    if (result == null) {
      throw new NullPointerException(
              "Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<SetupRequiredModel> create(
          DomainModule module, Provider<SetupRequiredModelImpl> providesDiagnosisStateProvider) {
    return new DiagnosisStateFactory(module, providesDiagnosisStateProvider);
  }
}
