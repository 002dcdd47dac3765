/*
 * Keeps child items as rows of one table, each tagged with its parent's key in parentKeyColumn, as
 * a Container a parent table can use. Subclasses supply createBuilder, which fetchDataValues calls
 * once per row before reading every column into the builder. Writes and deletes go by parent key
 * alone, so all children of one parent are fetched or deleted together.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.util.storage;

import android.content.ContentValues;
import android.database.Cursor;

import com.caltelix.cc.aftermarket.app.android.framework.util.Buildable;
import com.caltelix.cc.aftermarket.app.android.internal.framework.util.database.Container;
import com.caltelix.cc.aftermarket.app.android.internal.framework.util.database.access.DatabaseAccess;
import com.caltelix.cc.aftermarket.app.android.internal.framework.util.database.access.QueryBuilder;
import com.caltelix.cc.aftermarket.app.android.internal.framework.util.database.schema.Column;
import com.caltelix.cc.aftermarket.app.android.internal.framework.util.database.schema.ColumnDefinition;

import java.util.ArrayList;
import java.util.List;

/**
 * A table of child items, one row each, linked to their parent row by a parent key column.
 *
 * @param <T> type of the items
 * @param <B> builder of the items
 */
public abstract class Table<T, B extends Buildable<T>> implements Container<T> {

    private final String tableName;
    private final DatabaseAccess databaseAccess;
    private final ColumnDefinition idColumn;
    private final ColumnDefinition parentKeyColumn;
    private final List<Column<T, B>> columns;

    protected Table(final String tableName, final DatabaseAccess databaseAccess, final ColumnDefinition idColumn,
                    final ColumnDefinition parentKeyColumn, final List<Column<T, B>> columns) {
        this.tableName = tableName;
        this.databaseAccess = databaseAccess;
        this.idColumn = idColumn;
        this.parentKeyColumn = parentKeyColumn;
        // Copied so later changes to the caller's list do not alter the columns read and written.
        this.columns = new ArrayList<>(columns);
    }

    /**
     * @return a new, empty builder for one row
     */
    protected abstract B createBuilder();

    @Override
    public List<T> fetchDataValues(final long parentKey) {
        final QueryBuilder query = new QueryBuilder();
        query.table = tableName;
        query.selection = parentKeyColumn.name + " = ?";
        query.selectionArgs = new String[]{Long.toString(parentKey)};
        // Orders the rows by the id column in SQL's default ascending order.
        query.orderBy = idColumn.name;
        final List<T> items = new ArrayList<>();
        final Cursor cursor = databaseAccess.getReader().query(query.build());
        try {
            while (cursor.moveToNext()) {
                // A fresh builder per row, so no field carries over from the previous row.
                final B builder = createBuilder();
                for (final Column<T, B> column : columns) {
                    column.readInto(cursor, builder);
                }
                items.add(builder.build());
            }
        } finally {
            cursor.close();
        }
        return items;
    }

    @Override
    public void addDataValue(final T item, final long parentKey) {
        final ContentValues values = new ContentValues();
        for (final Column<T, B> column : columns) {
            column.writeTo(item, values);
        }
        // Put after the columns, so it replaces any column value written under the same name.
        values.put(parentKeyColumn.name, parentKey);
        databaseAccess.getWriter().insert(tableName, values);
    }

    @Override
    public void deleteDataValues(final long parentKey) {
        // Removes every child of the parent in one statement; a parent with none deletes nothing.
        databaseAccess.getWriter().delete(tableName, parentKeyColumn.name + " = ?",
                new String[]{Long.toString(parentKey)});
    }
}
