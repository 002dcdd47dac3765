/*
 * Binds TripManager to TripManagerImpl: get asks the injected provider for the implementation,
 * refuses null and returns it under the interface type. The factory is built only through create.
 */
package com.ixtatia.mercedesproadapterapp.android.app.manager;

import com.ixtatia.mercedesproadapterapp.android.app.manager.trip.TripManager;
import com.ixtatia.mercedesproadapterapp.android.app.manager.trip.TripManagerImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TripManagerFactory implements Factory<TripManager> {
  private final AppManagerModule module;

  private final Provider<TripManagerImpl> provider;

  private TripManagerFactory(AppManagerModule module, Provider<TripManagerImpl> provider) {  
    assert module != null;
    this.module = module;
    assert provider != null;
    this.provider = provider;
  }

  @Override
  public TripManager get() {  
    TripManagerImpl result = provider.get();
    // A null here fails at once, so code that injects TripManager can use it without checking.
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<TripManager> create(AppManagerModule module, Provider<TripManagerImpl> provider) {  
    return new TripManagerFactory(module, provider);
  }
}
