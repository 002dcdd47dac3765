/*
 * Reads and writes nullable Integer values of a named column between a Cursor and ContentValues.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.util.database.schema;

import android.content.ContentValues;
import android.database.Cursor;

public final class IntegerColumnType implements ColumnType<Integer> {
    public static final ColumnType<Integer> INSTANCE = new IntegerColumnType();

    @Override
    public final Integer readValue(Cursor cursor, String name) {
        int columnIndex = cursor.getColumnIndex(name);
        // A SQL NULL reads as null instead of the 0 that getInt would give.
        return cursor.isNull(columnIndex) ? null : cursor.getInt(columnIndex);
    }

    @Override
    public final void writeValue(Integer value, String name, ContentValues contentValues) {
        contentValues.put(name, value);
    }
}
