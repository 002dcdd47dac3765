package com.caltelix.cc.aftermarket.app.android.internal.framework.backend;

/**
 * Provider for services that can access API of backends.
 */
public interface ServiceFactory {

  /**
   * Creates a service for the given service API.
   * @param <T> Service API
   * @param service service class to provide
   * @return instance of service class that can be used as needed
   */
  <T> T create(final Class<T> service);
}
