/*
 * Makes sure the component registry exists, installing it for the given application only when none
 * is registered, so repeated calls keep an existing registry.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework;

import android.app.Application;

import com.caltelix.cc.app.toolkit.cam.app_component_management.ComponentRegistry;

import org.apache.commons.lang3.Validate;

/**
 * Installs the application component registry if it is not installed yet.
 */
final class ApplicationInitializer implements Initializer {

  private final Application application;

  ApplicationInitializer(Application application) {
    // A null application fails here with NullPointerException.
    this.application = Validate.notNull(application);
  }

  @Override
  public final void initialize() {

    if (ComponentRegistry.getInstance() == null) {
      ComponentRegistry.install(application);
    }
  }
}
