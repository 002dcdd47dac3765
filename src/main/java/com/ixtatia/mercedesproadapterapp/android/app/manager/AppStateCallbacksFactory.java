/*
 * Exposes DiagnosisAppStateListener as the AppStateManager.Listener binding: get pulls the
 * listener from its provider, refuses null and returns it. AppStateManagerFactory takes a provider
 * of this same listener type when it builds its tracker.
 */
package com.ixtatia.mercedesproadapterapp.android.app.manager;

import com.ixtatia.mercedesproadapterapp.android.app.manager.appstate.AppStateManager;
import com.ixtatia.mercedesproadapterapp.android.app.manager.appstate.DiagnosisAppStateListener;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppStateCallbacksFactory implements Factory<AppStateManager.Listener> {
  private final AppManagerModule module;

  private final Provider<DiagnosisAppStateListener> provider;

  private AppStateCallbacksFactory(
      AppManagerModule module, Provider<DiagnosisAppStateListener> provider) {  
    assert module != null;
    this.module = module;
    assert provider != null;
    this.provider = provider;
  }

  @Override
  public AppStateManager.Listener get() {  
    DiagnosisAppStateListener result = provider.get();
    // A null listener stops here with a NullPointerException instead of reaching code that
    // consumes the binding.
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<AppStateManager.Listener> create(
      AppManagerModule module, Provider<DiagnosisAppStateListener> provider) {  
    return new AppStateCallbacksFactory(module, provider);
  }
}
