package com.caltelix.cc.aftermarket.app.android.internal.framework.configuration;

import android.content.Intent;
import android.os.Parcelable;

import com.caltelix.cc.aftermarket.app.android.framework.c.ConfigSource;
import com.caltelix.cc.aftermarket.app.android.framework.util.Optional;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class converts an Intent to Configuration, and back.
 * <p/>
 * Only the following types are converted: <ul> <li>Boolean <li>Long <li>String <li>Float <li>Parcelable</ul>
 */
public final class ConfigurationIntentConverter {

  private static final Logger LOGGER = LoggerFactory.getLogger("carla-fw-intent--");

  /**
   * Writes all of the configuration key-value pairs into this <code>Intent</code>. As we serialize all the objects we
   * need to put them into different container (since intent does not offer such functionality). That`s why we use the
   * approach of lists of one type. The list of entries of certain type contains it`s extra keys. We reserve the same
   * number of containers as the number of allowed types.
   *
   * @param target
   *     - Intent to which configuration enteries will be added
   * @param configuration
   *     - configuration values to add to <code>target</code>
   */
  public static void toIntent(Intent target, ConfigSource configuration) {

    // A null configuration writes nothing, not even the flag, so fromIntent later returns empty.
    if (configuration != null) {
      // The cast makes the Serializable overload of putExtra be chosen for the flag.
      target.putExtra(Keys.CONFIGURATION_FLAG, (Serializable) Boolean.class.cast(true));

      // Each call writes the matching values plus a list of their keys. fromIntent uses that list
      // to pick the typed getter for each key. Values of other types, such as char[], are not
      // written.
      putTypedExtras(target, configuration, Boolean.class, Keys.BOOLEAN_TYPE_KEYS);
      putTypedExtras(target, configuration, Long.class, Keys.LONG_TYPE_KEYS);
      putTypedExtras(target, configuration, String.class, Keys.STRING_TYPE_KEYS);
      putTypedExtras(target, configuration, Float.class, Keys.FLOAT_TYPE_KEYS);

      List<String> filteredParcelableKeys = new ArrayList<String>();
      for (String key : configuration.getKeys()) {
        Object possibleValue = configuration.getValue(key);
        if (Parcelable.class.isInstance(possibleValue)) {
          filteredParcelableKeys.add(key);
          target.putExtra(key, Parcelable.class.cast(possibleValue));
        }
      }

      // Parcelable values are handled here, because putTypedExtras accepts Serializable types
      // only.
      target.putStringArrayListExtra(Keys.OBJECT_TYPE_KEYS, new ArrayList<String>(filteredParcelableKeys));
    }
  }

  private static <T extends Serializable> void putTypedExtras(Intent target, ConfigSource configuration, Class<T> type, String containerKey) {

    List<String> numericKeys = new ArrayList<String>();
    for (String key : configuration.getKeys()) {
      Object value = configuration.getValue(key);
      if (type.isInstance(value)) {
        numericKeys.add(key);
        // T erases to Serializable, so the Serializable overload of putExtra is used for every
        // type.
        target.putExtra(key, type.cast(value));
      }
    }

    // The key list is written even when it is empty.
    target.putStringArrayListExtra(containerKey, new ArrayList<String>(numericKeys));
  }

  /**
   * Returns a <code>Configuration</code> object holding all of the key-value pairs contained in this <code>Intent</code>.
   *
   * @return Configuration containing types: Boolean, Long, String, Float and Parcelable
   */
  public static Optional<ConfigSource> fromIntent(Intent input) {

    Optional<ConfigSource> extractedConfig;

    //configuration provided?
    if (input == null) {
      extractedConfig = Optional.Empty.instance();
    }

    //is configuration set ?
    else if (input.getBooleanExtra(Keys.CONFIGURATION_FLAG, false) == true) {

      // The flag itself is in no key list, so, unlike in fromBundle, it is not copied into the
      // result.
      ConfigurationBuilder builder = new ConfigurationBuilder();

      // Retrieve all keys for various Types
      // and loop over them, to retrieve them.
      for (String key : getKeyList(input, Keys.BOOLEAN_TYPE_KEYS)) {
        // Listed keys without an extra are skipped, so the getter defaults below do not stand in
        // for missing values.
        if (input.hasExtra(key)) {
          builder.setBoolean(key, input.getBooleanExtra(key, false));
        }
      }

      for (String key : getKeyList(input, Keys.LONG_TYPE_KEYS)) {
        if (input.hasExtra(key)) {
          builder.setLong(key, input.getLongExtra(key, -1L));
        }
      }

      for (String key : getKeyList(input, Keys.STRING_TYPE_KEYS)) {
        if (input.hasExtra(key)) {
          // setString rejects null, so a listed key whose extra is null throws.
          builder.setString(key, input.getStringExtra(key));
        }
      }

      for (String key : getKeyList(input, Keys.FLOAT_TYPE_KEYS)) {
        if (input.hasExtra(key)) {
          builder.set(key, Float.valueOf(input.getFloatExtra(key, Float.NaN)));
        }
      }

      // Loops run in a fixed order, so a key listed under two types keeps the value from the later
      // loop.
      for (String key : getKeyList(input, Keys.OBJECT_TYPE_KEYS)) {
        if (input.hasExtra(key)) {
          builder.set(key, input.getParcelableExtra(key));
        }
      }

      //wrap the configuration
      extractedConfig = Optional.ofNullable(builder.build());
    }
    //no configuration
    else {
      extractedConfig = Optional.Empty.instance();
    }

    //configuration was loaded (or Optional.empty)
    return extractedConfig;
  }

  private static List<String> getKeyList(Intent input, String type) {

    //return, don't mutate
    ArrayList<String> keys = input.getStringArrayListExtra(type);
    // A missing list means no keys of that type.
    return keys != null ? keys : new ArrayList<String>();
  }

  /**
   * key constants.
   */
  private static class Keys {

    protected static final String CONFIGURATION_FLAG
        = "com.caltelix.cc.aftermarket.app.android.internal.framework.configuration.hasConfiguration";

    /*
    * Since intent entries don't keep much relations and it is essentially a hash-map,
    * in order deserialize objects properly we need to keep the information for what containers
    * we are going. The last list serializes all custom serializable objects
    */
    private static final String BOOLEAN_TYPE_KEYS = "com.caltelix.cc.aftermarket.app.android.internal.framework.configuration.booleanKeys";
    private static final String LONG_TYPE_KEYS = "com.caltelix.cc.aftermarket.app.android.internal.framework.configuration.longKeys";
    private static final String STRING_TYPE_KEYS = "com.caltelix.cc.aftermarket.app.android.internal.framework.configuration.stringKeys";
    private static final String FLOAT_TYPE_KEYS = "com.caltelix.cc.aftermarket.app.android.internal.framework.configuration.floatKeys";
    private static final String OBJECT_TYPE_KEYS = "com.caltelix.cc.aftermarket.app.android.internal.framework.configuration.parcelableKeys";

    private Keys() {
      //Nothing to do.
    }
  }
}
