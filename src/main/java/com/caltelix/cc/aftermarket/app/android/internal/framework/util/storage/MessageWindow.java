package com.caltelix.cc.aftermarket.app.android.internal.framework.util.storage;

import java.util.List;
import java.util.Map;

/**
 * Stored items in the order of their ids, read from the oldest on.
 *
 * @param <T> type of the items
 */
public interface MessageWindow<T> {

    int size();

    /**
     * @return the id given to the stored item
     */
    long add(T item);

    /**
     * @return the oldest count items
     */
    List<T> readFirst(int count);

    /**
     * @return all items that have a value in the named column, oldest first
     */
    List<T> readWithProperty(String columnName);

    /**
     * @return at most count items whose named columns hold the given values (null: no value),
     * oldest first
     */
    List<T> readWithSameProperties(int count, List<Map.Entry<String, ?>> properties);

    /**
     * Removes the items with the given ids.
     */
    void remove(long[] ids);
}
