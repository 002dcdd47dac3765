/*
 * Binds BlockedAdapterManager to BlockedAdapterManagerImpl: get asks the injected provider for the
 * implementation, throws NullPointerException on null and returns it under the interface type. The
 * factory keeps no state besides its two final fields and is built through create.
 */
package com.ixtatia.mercedesproadapterapp.android.app.manager;

import com.ixtatia.mercedesproadapterapp.android.app.manager.blockedadapter.BlockedAdapterManager;
import com.ixtatia.mercedesproadapterapp.android.app.manager.blockedadapter.BlockedAdapterManagerImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BlockedAdapterManagerFactory implements Factory<BlockedAdapterManager> {
  private final AppManagerModule module;

  private final Provider<BlockedAdapterManagerImpl> provider;

  /**
   * Assertions are checked only when enabled in the runtime, so otherwise a null provider is
   * caught only when get calls it.
   */
  private BlockedAdapterManagerFactory(
      AppManagerModule module, Provider<BlockedAdapterManagerImpl> provider) {  
    assert module != null;
    this.module = module;
    assert provider != null;
    this.provider = provider;
  }

  @Override
  public BlockedAdapterManager get() {  
    BlockedAdapterManagerImpl result = provider.get();
    // Rejecting null keeps the BlockedAdapterManager binding non-nullable for everything that
    // injects it.
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<BlockedAdapterManager> create(
      AppManagerModule module, Provider<BlockedAdapterManagerImpl> provider) {  
    return new BlockedAdapterManagerFactory(module, provider);
  }
}
