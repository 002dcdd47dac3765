/*
 * Binds VehicleManager to VehicleManagerImpl: get asks the injected provider for the
 * implementation, throws NullPointerException on null and returns it under the interface type. The
 * factory is built only through create.
 */
package com.ixtatia.mercedesproadapterapp.android.app.manager;

import com.ixtatia.mercedesproadapterapp.android.app.manager.vehicle.VehicleManager;
import com.ixtatia.mercedesproadapterapp.android.app.manager.vehicle.VehicleManagerImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VehicleManagerFactory implements Factory<VehicleManager> {
  private final AppManagerModule module;

  private final Provider<VehicleManagerImpl> provider;

  private VehicleManagerFactory(AppManagerModule module, Provider<VehicleManagerImpl> provider) {  
    assert module != null;
    this.module = module;
    assert provider != null;
    this.provider = provider;
  }

  @Override
  public VehicleManager get() {  
    VehicleManagerImpl result = provider.get();
    // A null manager fails here, not later in a class that injected VehicleManager.
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<VehicleManager> create(AppManagerModule module, Provider<VehicleManagerImpl> provider) {  
    return new VehicleManagerFactory(module, provider);
  }
}
