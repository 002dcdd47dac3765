/*
 * Wraps the application instance; every factory in this package takes it as its module argument.
 */
package com.ixtatia.mercedesproadapterapp.android.app.handler;

import com.ixtatia.mercedesproadapterapp.android.app.DVFAApplication;

public final class AppModule {

  private final DVFAApplication application;

  public AppModule(final DVFAApplication application) {
    this.application = application;
  }

}
