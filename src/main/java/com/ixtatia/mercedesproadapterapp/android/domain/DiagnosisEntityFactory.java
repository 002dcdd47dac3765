/*
 * Bridges a BlockedAdapterStore provider to consumers that ask for the BlockedAdapterIdModel type;
 * construction goes through create, which stores the module and provider with no checks beyond
 * assertions.
 */
package com.ixtatia.mercedesproadapterapp.android.domain;

import com.ixtatia.mercedesproadapterapp.android.domain.diagnosis.model.BlockedAdapterIdModel;
import com.ixtatia.mercedesproadapterapp.android.domain.diagnosis.model.BlockedAdapterStore;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Hands out the provider's BlockedAdapterStore as a BlockedAdapterIdModel. Nothing is cached,
 * so each get call returns whatever the provider yields.
 */
public final class DiagnosisEntityFactory implements Factory<BlockedAdapterIdModel> {
  private final DomainModule module;
  private final Provider<BlockedAdapterStore> providesDiagnosisEntityProvider;

  private DiagnosisEntityFactory(
      DomainModule module, Provider<BlockedAdapterStore> providesDiagnosisEntityProvider) {
    // Enforced only when assertions are on; with them off, a null provider surfaces later as a
    // NullPointerException from get.
    assert module != null;
    this.module = module;
    assert providesDiagnosisEntityProvider != null;
    this.providesDiagnosisEntityProvider = providesDiagnosisEntityProvider;
  }

  @Override
  public BlockedAdapterIdModel get() {
    BlockedAdapterStore result = providesDiagnosisEntityProvider.get();
    // A null store fails immediately with NullPointerException instead of reaching the caller.
    if (result == null) {
      throw new NullPointerException(
              "Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<BlockedAdapterIdModel> create(
          DomainModule module,
          Provider<BlockedAdapterStore> providesDiagnosisEntityProvider) {
    // Each call builds a new factory, and two factories over the same provider return the same
    // things.
    return new DiagnosisEntityFactory(module, providesDiagnosisEntityProvider);
  }
}
