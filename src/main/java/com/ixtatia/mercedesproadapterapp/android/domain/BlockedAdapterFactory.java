/*
 * Supplies a BlockedAdapterRepository by delegating to a provider of BlockedAdapterRepositoryImpl
 * and returning its result as the interface. Instances come only from create, and each get asks
 * the provider afresh, so whether an instance is shared depends on that provider.
 */
package com.ixtatia.mercedesproadapterapp.android.domain;

import com.ixtatia.mercedesproadapterapp.android.domain.blockedadapter.BlockedAdapterRepository;
import com.ixtatia.mercedesproadapterapp.android.domain.blockedadapter.BlockedAdapterRepositoryImpl;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class BlockedAdapterFactory implements Factory<BlockedAdapterRepository> {
  private final DomainModule module;
  private final Provider<BlockedAdapterRepositoryImpl> providesSettingsAdapterProvider;

  private BlockedAdapterFactory(
      DomainModule module,
      Provider<BlockedAdapterRepositoryImpl> providesSettingsAdapterProvider) {
    // These checks run only when assertions are enabled; otherwise a null provider is stored and
    // get fails with NullPointerException.
    assert module != null;
    this.module = module;
    assert providesSettingsAdapterProvider != null;
    this.providesSettingsAdapterProvider = providesSettingsAdapterProvider;
  }

  @Override
  public BlockedAdapterRepository get() {
    BlockedAdapterRepositoryImpl result = providesSettingsAdapterProvider.get();
    // A null from the provider is rejected here rather than passed on to the caller.
    if (result == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<BlockedAdapterRepository> create(
      DomainModule module,
      Provider<BlockedAdapterRepositoryImpl> providesSettingsAdapterProvider) {
    return new BlockedAdapterFactory(module, providesSettingsAdapterProvider);
  }
}
