/*
 * Supplies the AdapterConfigManagerApi binding by asking the injected provider for an
 * AccessAwareAdapterConfigManager, rejecting null and returning it under the interface type. The
 * constructor is private, so the factory is built only through create, and each get call asks the
 * provider again.
 */
package com.ixtatia.mercedesproadapterapp.android.app.manager;

import com.ixtatia.mercedesproadapterapp.android.app.manager.adapterconfig.AccessAwareAdapterConfigManager;
import com.ixtatia.mercedesproadapterapp.android.app.manager.adapterconfig.AdapterConfigManagerApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AdapterConfigManagerFactory implements Factory<AdapterConfigManagerApi> {
  private final AppManagerModule module;

  private final Provider<AccessAwareAdapterConfigManager> provider;

  /**
   * Assertions run only when enabled in the runtime, so with them off a null provider shows up as
   * a NullPointerException inside get.
   */
  private AdapterConfigManagerFactory(AppManagerModule module, Provider<AccessAwareAdapterConfigManager> provider) {  
    assert module != null;
    this.module = module;
    assert provider != null;
    this.provider = provider;
  }

  @Override
  public AdapterConfigManagerApi get() {  
    AccessAwareAdapterConfigManager result = provider.get();
    // Turning a null result into an immediate NullPointerException keeps the binding non-nullable,
    // so code injecting the API never has to check for null.
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<AdapterConfigManagerApi> create(AppManagerModule module, Provider<AccessAwareAdapterConfigManager> provider) {  
    return new AdapterConfigManagerFactory(module, provider);
  }
}
