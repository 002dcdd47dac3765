/*
 * Stores a nullable Boolean in an INTEGER column: true as 1, false as 0, null as SQL NULL. Reading
 * checks for NULL first and treats any non-zero value as true, so a stored 2 reads back as true.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.util.database.schema;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * Booleans are stored as INTEGER 1 or 0.
 */
public final class BooleanColumnType implements ColumnType<Boolean> {

    public static final ColumnType<Boolean> INSTANCE = new BooleanColumnType();

    @Override
    public final Boolean readValue(Cursor cursor, String name) {
        int columnIndex = cursor.getColumnIndex(name);
        return cursor.isNull(columnIndex) ? null : cursor.getInt(columnIndex) != 0;
    }

    @Override
    public final void writeValue(Boolean value, String name, ContentValues contentValues) {
        contentValues.put(name, value == null ? null : (value ? 1 : 0));
    }
}
