/*
 * Stores items of one kind as rows of one table and rebuilds them on read, with child items kept
 * per row in bound containers keyed by the parent row id. add writes the id column and the other
 * columns into one ContentValues, inserts it, then lets each binding's codec store the children
 * under the new row id. Every read goes through read, which queries in ascending id order, fills a
 * fresh builder per row from the columns and the containers, and builds the item. remove clears
 * each id's children before deleting its row.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.util.db.table;

import android.content.ContentValues;
import android.database.Cursor;

import com.caltelix.cc.aftermarket.app.android.framework.util.Buildable;
import com.caltelix.cc.aftermarket.app.android.internal.framework.util.Supplier;
import com.caltelix.cc.aftermarket.app.android.internal.framework.util.database.access.DatabaseAccess;
import com.caltelix.cc.aftermarket.app.android.internal.framework.util.database.access.QueryBuilder;
import com.caltelix.cc.aftermarket.app.android.internal.framework.util.database.schema.Column;
import com.caltelix.cc.aftermarket.app.android.internal.framework.util.storage.MessageWindow;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A table of items, one row each, ordered by their id column; child items of a row are kept in
 * the bound containers.
 *
 * @param <T> type of the items
 * @param <B> builder of the items
 */
public final class Table<T, B extends Buildable<T>> implements MessageWindow<T> {

    private final String tableName;
    private final DatabaseAccess databaseAccess;
    private final Supplier<B> builderFactory;
    private final Column<T, B> idColumn;
    private final List<Column<T, B>> columns;
    private final List<ContainerBinding<?, T, B>> containers;
    private final String idColumnName;

    public Table(final String tableName, final DatabaseAccess databaseAccess, final Supplier<B> builderFactory,
                 final Column<T, B> idColumn, final List<Column<T, B>> columns,
                 final List<ContainerBinding<?, T, B>> containers, final String idColumnName) {
        this.tableName = tableName;
        this.databaseAccess = databaseAccess;
        this.builderFactory = builderFactory;
        this.idColumn = idColumn;
        // Copies of the lists, so later changes to the caller's lists do not change the table's
        // columns or bindings.
        this.columns = new ArrayList<>(columns);
        this.containers = new ArrayList<>(containers);
        this.idColumnName = idColumnName;
    }

    @Override
    public int size() {
        final QueryBuilder query = new QueryBuilder();
        query.table = tableName;
        query.columns = new String[]{"COUNT(*)"};
        final Cursor cursor = databaseAccess.getReader().query(query.build());
        try {
            // COUNT(*) yields one row; the 0 fallback only covers a cursor with no row.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    @Override
    public long add(final T item) {
        final ContentValues values = new ContentValues();
        idColumn.writeTo(item, values);
        for (final Column<T, B> column : columns) {
            column.writeTo(item, values);
        }
        final long rowId = databaseAccess.getWriter().insert(tableName, values);
        // A result of -1 is taken as a failed insert and thrown before any child is stored.
        if (rowId == -1L) {
            throw new IllegalStateException("Could not insert into " + tableName);
        }
        // Children are stored only after the insert, since the codec needs the new row id as their
        // parent key.
        for (final ContainerBinding<?, T, B> binding : containers) {
            store(binding, item, rowId);
        }
        return rowId;
    }

    /**
     * Captures the binding's wildcard as C so the codec and the container are known to share one
     * child type.
     */
    private static <C, T, B extends Buildable<T>> void store(final ContainerBinding<C, T, B> binding, final T item,
                                                             final long rowId) {
        binding.codec.store(item, rowId, binding.container);
    }

    @Override
    public List<T> readFirst(final int count) {
        return read(null, null, count);
    }

    @Override
    public List<T> readWithProperty(final String columnName) {
        // The column name goes into the SQL text as is, and no limit applies.
        return read(columnName + " IS NOT NULL", null, null);
    }

    @Override
    public List<T> readWithSameProperties(final int count, final List<Map.Entry<String, ?>> properties) {
        final StringBuilder selection = new StringBuilder();
        final List<String> args = new ArrayList<>();
        for (final Map.Entry<String, ?> property : properties) {
            if (selection.length() > 0) {
                selection.append(" AND ");
            }
            // A null value becomes IS NULL because = NULL never matches in SQL; for example
            // entries a=null and b=5 give "a IS NULL AND b = ?" with args ["5"].
            if (property.getValue() == null) {
                selection.append(property.getKey()).append(" IS NULL");
            } else {
                selection.append(property.getKey()).append(" = ?");
                args.add(String.valueOf(property.getValue()));
            }
        }
        // With no properties there is no selection, so this returns the first count items just
        // like readFirst.
        return read(selection.length() == 0 ? null : selection.toString(),
                args.isEmpty() ? null : args.toArray(new String[args.size()]), count);
    }

    @Override
    public void remove(final long[] ids) {
        for (final long id : ids) {
            for (final ContainerBinding<?, T, B> binding : containers) {
                remove(binding, id);
            }
            // The row is deleted by the same id its children were just removed under.
            databaseAccess.getWriter().delete(tableName, idColumnName + " = ?", new String[]{Long.toString(id)});
        }
    }

    private static <C, T, B extends Buildable<T>> void remove(final ContainerBinding<C, T, B> binding, final long rowId) {
        binding.codec.remove(rowId, binding.container);
    }

    private List<T> read(final String selection, final String[] selectionArgs, final Integer limit) {
        final QueryBuilder query = new QueryBuilder();
        query.table = tableName;
        query.selection = selection;
        query.selectionArgs = selectionArgs;
        query.orderBy = idColumnName + " ASC";
        query.limit = limit;
        final List<T> items = new ArrayList<>();
        final Cursor cursor = databaseAccess.getReader().query(query.build());
        try {
            final int idIndex = cursor.getColumnIndex(idColumnName);
            while (cursor.moveToNext()) {
                final B builder = builderFactory.get();
                idColumn.readInto(cursor, builder);
                for (final Column<T, B> column : columns) {
                    column.readInto(cursor, builder);
                }
                // Children are looked up by the id column's value, while add stores them under the
                // insert's row id, so the two must be the same value.
                final long rowId = cursor.getLong(idIndex);
                for (final ContainerBinding<?, T, B> binding : containers) {
                    populate(binding, rowId, builder);
                }
                items.add(builder.build());
            }
        } finally {
            cursor.close();
        }
        return items;
    }

    private static <C, T, B extends Buildable<T>> void populate(final ContainerBinding<C, T, B> binding,
                                                                final long rowId, final B builder) {
        binding.codec.populate(rowId, builder, binding.container);
    }
}
