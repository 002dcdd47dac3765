package com.caltelix.cc.aftermarket.app.android.internal.framework.util.database.schema;

import android.content.ContentValues;
import android.database.Cursor;

import com.caltelix.cc.aftermarket.app.android.framework.util.Buildable;

/**
 * A table column holding one field of an item.
 *
 * @param <T> type of the item
 * @param <B> builder of the item
 */
public final class Column<T, B extends Buildable<T>> {

    private final ColumnDefinition definition;
    private final ValueExtractor<Object, T, B> extractor;
    private final ColumnType<Object> columnType;

    @SuppressWarnings("unchecked")
    Column(final String name, final String type, final ValueExtractor<?, T, B> extractor, final ColumnType<?> columnType) {
        this.definition = new ColumnDefinition(name, type);
        this.extractor = (ValueExtractor<Object, T, B>) extractor;
        this.columnType = (ColumnType<Object>) columnType;
    }

    public String name() {
        return definition.name;
    }

    public String type() {
        return definition.type;
    }

    /**
     * Puts the item's field into values under the column name.
     */
    public void writeTo(final T item, final ContentValues values) {
        columnType.writeValue(extractor.read(item), definition.name, values);
    }

    /**
     * Sets the field of builder from the column in the cursor's current row.
     */
    public void readInto(final Cursor cursor, final B builder) {
        extractor.write(columnType.readValue(cursor, definition.name), builder);
    }

    /**
     * @return the item's field as stored in this column
     */
    public Object valueOf(final T item) {
        return extractor.read(item);
    }
}
