/*
 * HashMap whose getOrDefault returns the stored value whenever the key is present, even when that
 * stored value is null.
 */
package com.caltelix.cc.app.toolkit.core.commons;

import java.util.HashMap;

@SuppressWarnings("WeakerAccess")
public class DefaultableHashMap<K, V> extends HashMap<K, V> {
    private static final long serialVersionUID = 4901917913887935273L;

    @Override
    public V getOrDefault(Object k, V defaultValue) {
        //noinspection Java8MapApi
        return containsKey(k) ? get(k) : defaultValue;
    }
}
