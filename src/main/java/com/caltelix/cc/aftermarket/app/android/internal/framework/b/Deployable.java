package com.caltelix.cc.aftermarket.app.android.internal.framework.b;

/**
 * Something that must be deployed before use. Deployment state is tied to the app version.
 */
public interface Deployable {

  /**
   * Deploys data if needed.
   */
  void deploy();

  /**
   * @return true if data is already deployed for the current app version, otherwise false.
   */
  boolean isDeployed();
}
