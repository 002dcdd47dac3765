package com.caltelix.cc.aftermarket.app.android.internal.framework.util.database.schema;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * Reads and writes values of one Java type in a database column.
 *
 * @param <V> the Java type
 */
public interface ColumnType<V> {

    /**
     * @return the value of the named column in the cursor's current row, null for SQL NULL
     */
    V readValue(Cursor cursor, String name);

    void writeValue(V value, String name, ContentValues contentValues);
}
