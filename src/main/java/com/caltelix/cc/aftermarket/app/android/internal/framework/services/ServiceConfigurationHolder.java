package com.caltelix.cc.aftermarket.app.android.internal.framework.services;

import com.caltelix.cc.aftermarket.app.android.framework.c.ConfigSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ServiceConfigurationHolder {

  static final Logger logger = LoggerFactory
      .getLogger("carla-fw-intent--");

  /**
   * Replaced by reference on each call. Null is accepted and stored as is.
   */
  public ConfigSource configuration;

  /**
   * Set the configuration for the service represented by the configuration provider.
   *
   * @param configuration the configuration to use.
   */
  public final void setConfiguration(final ConfigSource configuration) {
    logger.debug("ConfigurationProvider#setConfiguration");
    this.configuration = configuration;
  }

}
