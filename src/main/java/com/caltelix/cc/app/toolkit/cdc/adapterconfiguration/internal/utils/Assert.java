package com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.internal.utils;

import java.lang.reflect.Array;

/**
 * Argument checks of the adapter configuration component.
 */
public final class Assert {

    private Assert() {
    }

    /**
     * Fails for null, for an empty string and for an empty array. Other objects, maps included,
     * only have to be non-null.
     *
     * @throws IllegalArgumentException naming the argument
     */
    public static void assertNotEmpty(final Object value, final String name) {
        if (value == null
                || value instanceof CharSequence && ((CharSequence) value).length() == 0
                || value.getClass().isArray() && Array.getLength(value) == 0) {
            throw new IllegalArgumentException(name + " must not be empty");
        }
    }
}
