/*
 * Injection factory that hands out the Application held by an AppModule. Each get reads the
 * module's field again and throws NullPointerException rather than return null. Instances come
 * only from create, which wraps the given module.
 */
package com.ixtatia.mercedesproadapterapp.android.app;

import android.app.Application;

import dagger.internal.Factory;

public final class ApplicationProvider implements Factory<Application> {
  private final AppModule module;

  private ApplicationProvider(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Application get() {
    Application provided = module.application;
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Application> create(AppModule module) {
    return new ApplicationProvider(module);
  }
}
