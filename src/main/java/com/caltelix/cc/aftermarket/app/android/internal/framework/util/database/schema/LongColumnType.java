/*
 * Reads and writes nullable Long values of a named column between a Cursor and ContentValues.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.util.database.schema;

import android.content.ContentValues;
import android.database.Cursor;

public final class LongColumnType implements ColumnType<Long> {
    public static final ColumnType<Long> INSTANCE = new LongColumnType();

    @Override
    public final Long readValue(Cursor cursor, String name) {
        int columnIndex = cursor.getColumnIndex(name);
        // Checks for NULL first so a missing value stays null rather than becoming 0.
        return cursor.isNull(columnIndex) ? null : cursor.getLong(columnIndex);
    }

    @Override
    public final void writeValue(Long value, String name, ContentValues contentValues) {
        contentValues.put(name, value);
    }
}
