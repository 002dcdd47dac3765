package com.caltelix.cc.aftermarket.app.android.internal.framework.configuration;

import android.os.Bundle;
import android.os.Parcelable;

import com.caltelix.cc.aftermarket.app.android.framework.c.ConfigSource;
import com.caltelix.cc.aftermarket.app.android.framework.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class converts a Bundle to Configuration, and back.
 */
public final class ConfigurationBundleConverter {

  private static final Logger LOGGER = LoggerFactory.getLogger("carla-fw-jobservice-");

  /**
   * Returns a configuration extracted from <code>input</code>.
   *
   * @param input
   *     - bundle to extract configuration values from
   *
   * @return Configuration containing types: Boolean, Long, String, char[] and Float
   */
  public static Optional<ConfigSource> fromBundle(Bundle input) {

    Optional<ConfigSource> extractedConfig;

    if (input == null) {
      LOGGER.error("ConfigurationBundleConverter#extract: bundle is null");
      extractedConfig = Optional.Empty.instance();
    }

    //is configuration set ?
    else if (input.getBoolean(Keys.CONFIGURATION_FLAG, false) == true) {

      // Reached only when the flag is true. The flag entry is itself a Boolean, so it is copied
      // into the result with the other values.
      ConfigurationBuilder builder = new ConfigurationBuilder();

      //iterate over values
      for (String key : input.keySet()) {

        // A null value matches no instanceof test and is skipped. An empty key with a supported
        // value makes the builder throw.
        Object value = input.get(key);
        LOGGER.info("ConfigurationBundleConverter#extractConfiguration: " + key + "=" + value);

        //check types supported by ConfigSource API
        if (value instanceof Boolean) {
          builder = builder.setBoolean(key, (Boolean) value);
        }
        else if (value instanceof Long) {
          builder = builder.setLong(key, (Long) value);
        }
        else if (value instanceof String) {
          builder = builder.setString(key, (String) value);
        }
        else if (value instanceof int[]) {

          // Reverses the char-to-int widening in toBundle. Each int is narrowed to its low 16
          // bits, so 65 becomes 'A'.
          char[] newChars = new char[((int[]) value).length];
          int[] input1 = (int[]) value;

          for (int index = 0; index < newChars.length; index++) {
            newChars[index] = (char) input1[index];
          }
          builder = builder.setChars(key, newChars);
        }
        else if (value instanceof Double) {
          // toBundle stores floats as doubles, and narrowing back is exact: 0.1f ->
          // 0.10000000149011612 -> 0.1f.
          builder = builder.set(key, ((Double) value).floatValue());
        }
        else {
          LOGGER.debug("ConfigurationBundleConverter#extractConfiguration the typ is not expected:" + value);
        }
      }

      //wrap the configuration
      extractedConfig = Optional.of(builder.build());
    }
    else {
      LOGGER.error("ConfigurationBundleConverter#extract: no configuration in " + input);
      extractedConfig = Optional.Empty.instance();
    }

    //configuration was loaded (or Optional.empty)
    return extractedConfig;
  }

  /**
   * Adds the values of <code>input</code> to <code>output</code> bundle (so as to override existing values).
   * <b>WARNING:</b> due to the persistence of the value to disc, unsupported types are ignored.
   */
  public static void toBundle(ConfigSource input, Bundle output) {

    //configuration provided ?
    if (input == null) {
      // A null input writes nothing, not even the flag, so fromBundle later returns empty.
      LOGGER.error("ConfigurationBundleConverter#addConfigurationValues " + " configuration is null");
    }
    else {

      //set a boolean flag
      output.putBoolean(Keys.CONFIGURATION_FLAG, true);

      //iterate over values
      for (String key : input.getKeys()) {

        // Bundle entries with the same key are overwritten and other entries stay. output must be
        // non-null once input is non-null.
        Object value = input.getValue(key);
        LOGGER.info("ConfigurationBundleConverter#addConfigurationValues: " + key + "=" + value);

        //check types supported by ConfigSource API
        if (value instanceof Boolean) {
          output.putBoolean(key, (Boolean) value);
        }
        else if (value instanceof Long) {
          output.putLong(key, (Long) value);
        }
        else if (value instanceof String) {
          output.putString(key, (String) value);
        }
        else if (value instanceof char[]) {

          int[] values = new int[((char[]) value).length];
          char[] input1 = (char[]) value;

          for (int index = 0; index < input1.length; index++) {
            values[index] = (int) input1[index];
          }

          output.putIntArray(key, values);
        }
        else if (value instanceof Float) {
          output.putDouble(key, (Float) value);
        }

        //types other than those offered by ConfigResource will make the persistence to disc fail so we should allow certain types only
        else if (Parcelable.class.isInstance(value)) {
          // Parcelable and unknown types are dropped, so they do not survive a toBundle/fromBundle
          // round trip.
          LOGGER.debug("ConfigurationBundleConverter#addConfigurationValues " + "the type Parcelable can not be persisted");
        }
        else {
          LOGGER.debug("ConfigurationBundleConverter#addConfigurationValues the type is not expected:" + value);
        }
      }
    }
  }

  /**
   * key constants.
   */
  private static class Keys {

    /**
     * Same literal as the flag in ConfigurationIntentConverter.
     */
    protected static final String CONFIGURATION_FLAG
        = "com.caltelix.cc.aftermarket.app.android.internal.framework.configuration.hasConfiguration";

    private Keys() {
      //Nothing to do.
    }
  }
}
