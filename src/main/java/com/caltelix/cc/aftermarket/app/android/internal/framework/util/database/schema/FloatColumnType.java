/*
 * Float twin of the Double column type: the shared stateless INSTANCE maps SQL NULL to null on
 * read and null to NULL on write.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.util.database.schema;

import android.content.ContentValues;
import android.database.Cursor;

public final class FloatColumnType implements ColumnType<Float> {

    public static final ColumnType<Float> INSTANCE = new FloatColumnType();

    @Override
    public final Float readValue(Cursor cursor, String name) {
        int columnIndex = cursor.getColumnIndex(name);
        // isNull is tested before getFloat so a NULL value never comes back as a number.
        return cursor.isNull(columnIndex) ? null : cursor.getFloat(columnIndex);
    }

    @Override
    public final void writeValue(Float value, String name, ContentValues contentValues) {
        contentValues.put(name, value);
    }
}
