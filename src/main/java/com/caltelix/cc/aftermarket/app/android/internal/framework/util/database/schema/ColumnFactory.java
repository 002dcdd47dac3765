package com.caltelix.cc.aftermarket.app.android.internal.framework.util.database.schema;

import com.caltelix.cc.aftermarket.app.android.framework.util.Buildable;

/**
 * Creates {@link Column}s.
 */
public final class ColumnFactory {

    private ColumnFactory() {
    }

    /**
     * @param name       the column name
     * @param type       the SQL type (and constraints) of the column
     * @param extractor  reads and writes the item's field
     * @param columnType reads and writes the field's Java type
     */
    public static <T, B extends Buildable<T>> Column<T, B> create(final String name, final String type,
                                                                  final ValueExtractor<?, T, B> extractor,
                                                                  final ColumnType<?> columnType) {
        return new Column<T, B>(name, type, extractor, columnType);
    }
}
