package com.caltelix.cc.aftermarket.app.android.framework.c;

import java.util.Set;

/**
 * Interface implemented by configuration containers.
 */
public interface ConfigSource {

    /**
     * Returns a set of all keys defined in this source.
     *
     * @return a set of all defined keys
     */
    Set<String> getKeys();

    /**
     * Returns the value of a defined key.
     *
     * @param key the key identifying the value within the configuration file
     * @return the value associated with the key
     */
    Object getValue(String key);
}
