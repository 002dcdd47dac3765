/*
 * Reads and writes String values of a named column between a Cursor and ContentValues.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.util.database.schema;

import android.content.ContentValues;
import android.database.Cursor;

public final class StringColumnType implements ColumnType<String> {
    public static final ColumnType<String> INSTANCE = new StringColumnType();

    @Override
    public final String readValue(Cursor cursor, String name) {
        // Needs no null check, since getString itself returns null for a SQL NULL.
        return cursor.getString(cursor.getColumnIndex(name));
    }

    @Override
    public final void writeValue(String value, String name, ContentValues contentValues) {
        contentValues.put(name, value);
    }
}
