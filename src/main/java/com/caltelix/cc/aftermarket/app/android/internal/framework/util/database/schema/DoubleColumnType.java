/*
 * Reads and writes a nullable Double column through the shared stateless INSTANCE, mapping SQL
 * NULL to null and back.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.util.database.schema;

import android.content.ContentValues;
import android.database.Cursor;

public final class DoubleColumnType implements ColumnType<Double> {

    public static final ColumnType<Double> INSTANCE = new DoubleColumnType();

    @Override
    public final Double readValue(Cursor cursor, String name) {
        int columnIndex = cursor.getColumnIndex(name);
        // isNull is tested before getDouble so a NULL value never comes back as a number.
        return cursor.isNull(columnIndex) ? null : cursor.getDouble(columnIndex);
    }

    @Override
    public final void writeValue(Double value, String name, ContentValues contentValues) {
        contentValues.put(name, value);
    }
}
