package com.caltelix.cc.aftermarket.app.android.framework.util;

/**
 * A builder of a value.
 *
 * @param <T> type of the built value
 */
public interface Buildable<T> {

    T build();
}
