/*
 * Provides the TripTypeManager binding with a TripTypeManagerImpl from the injected provider. get
 * throws NullPointerException on a null result, and the private constructor leaves create as the
 * only way in.
 */
package com.ixtatia.mercedesproadapterapp.android.app.manager;

import com.ixtatia.mercedesproadapterapp.android.app.manager.triptype.TripTypeManager;
import com.ixtatia.mercedesproadapterapp.android.app.manager.triptype.TripTypeManagerImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TripTypeManagerFactory implements Factory<TripTypeManager> {
  private final AppManagerModule module;

  private final Provider<TripTypeManagerImpl> provider;

  private TripTypeManagerFactory(AppManagerModule module, Provider<TripTypeManagerImpl> provider) {  
    assert module != null;
    this.module = module;
    assert provider != null;
    this.provider = provider;
  }

  @Override
  public TripTypeManager get() {  
    TripTypeManagerImpl result = provider.get();
    // Keeps the TripTypeManager binding non-nullable for every class that injects it.
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<TripTypeManager> create(AppManagerModule module, Provider<TripTypeManagerImpl> provider) {  
    return new TripTypeManagerFactory(module, provider);
  }
}
