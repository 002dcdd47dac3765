/*
 * Injection factory that supplies the application Context by calling getApplicationContext on the
 * module's Application at every get; a null result throws NullPointerException, and a null
 * Application fails on that call itself.
 */
package com.ixtatia.mercedesproadapterapp.android.app;

import android.content.Context;

import dagger.internal.Factory;

public final class ContextProvider implements Factory<Context> {
  private final AppModule module;

  private ContextProvider(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Context get() {
    Context provided = module.application.getApplicationContext();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Context> create(AppModule module) {
    return new ContextProvider(module);
  }
}
