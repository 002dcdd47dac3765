/*
 * Yields an IgnitionStateModel by fetching an IgnitionStateModelImpl from the given provider on
 * every get call; it holds no state beyond the stored module and provider.
 */
package com.ixtatia.mercedesproadapterapp.android.domain;

import com.ixtatia.mercedesproadapterapp.android.domain.diagnosis.model.IgnitionStateModel;
import com.ixtatia.mercedesproadapterapp.android.domain.diagnosis.model.IgnitionStateModelImpl;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class DiagnosisKernelFactory implements Factory<IgnitionStateModel> {
  private final DomainModule module;
  private final Provider<IgnitionStateModelImpl> providesDiagnosisKernelProvider;

  private DiagnosisKernelFactory(
      DomainModule module, Provider<IgnitionStateModelImpl> providesDiagnosisKernelProvider) {
    // Null arguments are caught here only when assertions are enabled.
    assert module != null;
    this.module = module;
    assert providesDiagnosisKernelProvider != null;
    this.providesDiagnosisKernelProvider = providesDiagnosisKernelProvider;
  }

  @Override
  public IgnitionStateModel get() {
    IgnitionStateModelImpl result = providesDiagnosisKernelProvider.get();
    // The provider's null is not passed on but becomes a NullPointerException.
    if (result == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<IgnitionStateModel> create(
          DomainModule module, Provider<IgnitionStateModelImpl> providesDiagnosisKernelProvider) {
    // Public entry point, since the constructor is private.
    return new DiagnosisKernelFactory(module, providesDiagnosisKernelProvider);
  }
}
