package com.caltelix.cc.aftermarket.app.android.internal.framework.util.database;

import java.util.List;

/**
 * Child items stored under the row id of their parent.
 *
 * @param <T> type of the child items
 */
public interface Container<T> {

    /**
     * @return the items stored under the parent key, in the order they were added
     */
    List<T> fetchDataValues(long parentKey);

    void addDataValue(T item, long parentKey);

    /**
     * Removes all items stored under the parent key.
     */
    void deleteDataValues(long parentKey);
}
