package com.caltelix.cc.aftermarket.app.android.internal.framework;

import com.caltelix.cc.aftermarket.app.android.framework.Framework;

/**
 * Exposes the framework component to the internal packages.
 */
public final class InternalFramework extends Framework {

  /**
   * Returns whatever Framework.getObjectGraph returns, with no checks added.
   */
  public static ServiceContainer getFrameworkComponent() {
    return getObjectGraph();
  }
}
