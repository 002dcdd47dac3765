/*
 * Fluent builder that collects configuration values in a private map and produces a ConfigSource
 * from a copy of it. Every setter goes through set, which stores via put and returns the subclass
 * instance from self, so calls chain. build copies the map and passes it to the subclass's create.
 * The ConfigSource constructor seeds the map with every entry of an existing configuration.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.configuration;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import com.caltelix.cc.aftermarket.app.android.framework.c.ConfigSource;

import org.apache.commons.lang3.Validate;

public abstract class AbstractConfigurationBuilder<BUILDER extends AbstractConfigurationBuilder, CONFIGURATION extends ConfigSource> {

  private final Map<String, Object> values = new HashMap<String, Object>();

  protected AbstractConfigurationBuilder() {
    //Nothing to do.
  }

  protected AbstractConfigurationBuilder(ConfigSource configuration) {
    copyFrom(configuration);
  }

  private void copyFrom(ConfigSource other) {

    for (String key : other.getKeys()) {
      put(key, other.getValue(key));
    }
  }

  /**
   * Throws on a null or empty key and on a null value; a repeated key replaces the earlier value.
   */
  private void put(String key, Object value) {
    this.values.put(Validate.notEmpty(key), Validate.notNull(value));
  }

  protected final BUILDER setChars(String key, char[] value) {
    return set(key, value);
  }

  public final BUILDER setLong(String key, Long value) {
    return set(key, value);
  }

  public final BUILDER setBoolean(String key, Boolean value) {
    return set(key, value);
  }

  public final BUILDER setString(String key, String value) {
    return set(key, value);
  }

  protected final BUILDER setPattern(String key, String value) throws PatternSyntaxException {
    // The compiled pattern is discarded; compiling only checks the syntax, so an invalid
    // expression throws before the raw string is stored.
    Validate.notNull(Pattern.compile(value));
    return set(key, value);
  }

  protected final BUILDER set(String key, Object value) {

    put(key, value);
    return Validate.notNull(self());
  }

  public final CONFIGURATION build() {

    // Copying keeps later setter calls from changing the map handed to create.
    Map<String, Object> immutableMapCopy = new HashMap<String, Object>(this.values);
    return create(immutableMapCopy);
  }

  protected abstract BUILDER self();

  protected abstract CONFIGURATION create(Map<String, Object> values);
}
