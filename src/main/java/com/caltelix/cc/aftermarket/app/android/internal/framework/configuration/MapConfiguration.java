/*
 * ConfigSource backed by a private HashMap copied from the map given at construction. Lookups
 * throw on a null or empty key, and getKeys returns the map's live key view. Equality holds
 * against any ConfigSource with the same key count and equal values for each of this map's keys.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.configuration;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import com.caltelix.cc.aftermarket.app.android.framework.c.ConfigSource;

import org.apache.commons.lang3.Validate;
import org.apache.commons.lang3.builder.EqualsBuilder;

public class MapConfiguration implements ConfigSource {

  private final Map<String, Object> values;

  public MapConfiguration(Map<String, Object> values) {
    this.values = new HashMap<String, Object>(Validate.notNull(values));
  }

  @Override
  public final Object getValue(String key) {
    return values.get(Validate.notEmpty(key));
  }

  @Override
  public final Set<String> getKeys() {
    return values.keySet();
  }

  protected final <T> T getOrDefault(String key, Class<T> type, T defaultValue) {

    Object possibleValue = getValue(key);
    // Returns the default only when the value is absent; a present value of another type throws
    // ClassCastException.
    return (possibleValue != null) ? Validate.notNull(type).cast(possibleValue) : defaultValue;
  }

  @Override
  public final String toString() {
    return values.toString();
  }

  @Override
  public final boolean equals(Object other) {
    boolean equals;

    if (this == other) {
      equals = true;
    }
    else {

      if (!ConfigSource.class.isInstance(other)) {
        equals = false;
      }
      else {

        ConfigSource otherSource = ConfigSource.class.cast(other);
        if (this.getKeys().size() != otherSource.getKeys().size()) {
          equals = false;
        }
        else {

          // After the size check, only this map's keys are compared; for {a=1} against a
          // MapConfiguration {b=1}, the other side yields null for a, so the result is false.
          EqualsBuilder builder = new EqualsBuilder();
          for (String key : this.getKeys()) {
            builder.append(this.getValue((key)), otherSource.getValue(key));
          }
          equals = builder.isEquals();
        }
      }
    }

    return equals;
  }

  @Override
  public final int hashCode() {
    return this.values.hashCode();
  }
}
