/*
 * Supplies a DiagnosisLifecycle by taking a GlobalDiagnosisModelHandler from its provider and
 * returning it as that interface. Instances come only from the static create method, because the
 * constructor is private. The constructor's argument checks are asserts, so they run only when
 * assertions are enabled. A null from the provider is refused with a NullPointerException instead
 * of being handed to the caller.
 */
package com.ixtatia.mercedesproadapterapp.android.app.handler;

import com.ixtatia.mercedesproadapterapp.android.app.handler.diagnosis.DiagnosisLifecycle;
import com.ixtatia.mercedesproadapterapp.android.app.handler.diagnosis.GlobalDiagnosisModelHandler;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class DiagnosisControllerFactory implements Factory<DiagnosisLifecycle> {
  private final AppModule module;
  private final Provider<GlobalDiagnosisModelHandler> handlerProvider;

  private DiagnosisControllerFactory(AppModule module, Provider<GlobalDiagnosisModelHandler> handlerProvider) {
    assert module != null;
    this.module = module;
    assert handlerProvider != null;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public DiagnosisLifecycle get() {
    GlobalDiagnosisModelHandler handler = handlerProvider.get();
    if (handler == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return handler;
  }

  public static Factory<DiagnosisLifecycle> create(
      AppModule module, Provider<GlobalDiagnosisModelHandler> handlerProvider) {
    return new DiagnosisControllerFactory(module, handlerProvider);
  }
}
