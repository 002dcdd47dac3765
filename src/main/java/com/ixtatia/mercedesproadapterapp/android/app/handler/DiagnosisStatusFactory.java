/*
 * Exposes an IgnitionHandler as an IgnitionStateListener. Callers obtain the factory through
 * create() and then call get(). get() pulls the handler from its provider, throws
 * NullPointerException if it is null, and otherwise returns it as the listener interface. Whether
 * callers share one handler follows from the provider's scoping. The constructor's argument checks
 * are assertions that do nothing when assertions are disabled.
 */
package com.ixtatia.mercedesproadapterapp.android.app.handler;

import com.ixtatia.mercedesproadapterapp.android.app.handler.diagnosis.IgnitionHandler;
import com.ixtatia.mercedesproadapterapp.android.app.handler.diagnosis.IgnitionStateListener;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class DiagnosisStatusFactory implements Factory<IgnitionStateListener> {
  private final AppModule module;
  private final Provider<IgnitionHandler> ignitionHandlerProvider;


  private DiagnosisStatusFactory(
          final AppModule module,
          final Provider<IgnitionHandler> ignitionHandlerProvider) {
    assert module != null;
    this.module = module;
    assert ignitionHandlerProvider != null;
    this.ignitionHandlerProvider = ignitionHandlerProvider;
  }

  @Override
  public IgnitionStateListener get() {
    IgnitionHandler ignitionHandler = ignitionHandlerProvider.get();
    if (ignitionHandler == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return ignitionHandler;
  }

  public static Factory<IgnitionStateListener> create(
          final AppModule module,
          final Provider<IgnitionHandler> ignitionHandlerProvider) {
    return new DiagnosisStatusFactory(module, ignitionHandlerProvider);
  }
}
