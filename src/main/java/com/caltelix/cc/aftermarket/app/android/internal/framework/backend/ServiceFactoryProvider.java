package com.caltelix.cc.aftermarket.app.android.internal.framework.backend;

import com.caltelix.cc.aftermarket.app.android.framework.b.a.ServerConfig;

/**
 * Factory for {@link ServiceFactory}.
 */
public interface ServiceFactoryProvider {

  /**
   * provides a service factory that takes the endpoint of the backend wanting to be accessed
   * into account.
   */
  ServiceFactory createFactory(ServerConfig endpoint, boolean logSensitiveInformation);
}
