package com.caltelix.cc.aftermarket.app.android.internal.framework.util.database.schema;

import com.caltelix.cc.aftermarket.app.android.framework.util.Buildable;

/**
 * Reads one field of an item for its column, and writes a column value into an item's builder.
 *
 * @param <V> type of the field
 * @param <T> type of the item
 * @param <B> builder of the item
 */
public interface ValueExtractor<V, T, B extends Buildable<T>> {

    V read(T item);

    void write(V value, B builder);
}
