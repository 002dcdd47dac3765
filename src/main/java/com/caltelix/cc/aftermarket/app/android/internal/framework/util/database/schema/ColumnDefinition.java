package com.caltelix.cc.aftermarket.app.android.internal.framework.util.database.schema;

/**
 * Name and SQL type of a column.
 */
public final class ColumnDefinition {

    public final String name;
    public final String type;

    public ColumnDefinition(final String name, final String type) {
        this.name = name;
        this.type = type;
    }
}
