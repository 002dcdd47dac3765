/*
 * Concrete builder whose self returns this for chaining and whose create wraps the values gathered
 * by build in a MapConfiguration.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.configuration;

import java.util.Map;

import com.caltelix.cc.aftermarket.app.android.framework.c.ConfigSource;

/**
 * {@link AbstractConfigurationBuilder} implementation based on a {@link Map}.
 */
public final class ConfigurationBuilder extends AbstractConfigurationBuilder<ConfigurationBuilder, ConfigSource> {

  @Override
  public final ConfigSource create(Map values) {
    return new MapConfiguration(values);
  }

  @Override
  public final ConfigurationBuilder self() {
    return this;
  }
}
