/*
 * Runs queries against an SQLCipher database and logs each one with its arguments substituted and
 * the resulting row count.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.util.database.access;

import android.database.Cursor;

import java.util.Arrays;

import net.sqlcipher.database.SQLiteDatabase;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class SqlCipherReader implements DatabaseReader {
    private static final Logger LOG = LoggerFactory.getLogger("carla-fw-database---");
    private final SQLiteDatabase database;

    public SqlCipherReader(SQLiteDatabase database) {
        this.database = database;
    }

    @Override
    public final Cursor query(QueryParams queryParams) {
        String orderBy = queryParams.orderBy;
        // A null limit stays null so the query has no LIMIT; a limit of 10 becomes the string
        // "10".
        String limit = null;
        if (queryParams.limit != null) {
            limit = Integer.toString(queryParams.limit);
        }
        String tableName = queryParams.table;
        String[] columns = queryParams.columns;
        String selection = queryParams.selection;
        String[] selectionArgs = queryParams.selectionArgs;
        // Not distinct, with no GROUP BY or HAVING; the caller owns the returned open cursor and
        // must close it.
        Cursor cursor = database.query(false, tableName, columns, selection, selectionArgs, null, null, orderBy, limit);
        // The selection is logged with each ? replaced by its argument; % is doubled first so "b
        // LIKE '5%'" stays literal, and a missing argument makes String.format throw after the
        // query has already run.
        LOG.info(new StringBuilder("query(")
                .append(tableName).append(", ")
                .append(columns == null ? "null, " : Arrays.asList(columns) + ", ")
                .append(selection == null ? "null" : String.format(selection.replace("%", "%%").replace("?", "%s"), (Object[]) selectionArgs))
                .append(", limit=")
                .append(limit)
                .append(")=")
                .append(cursor)
                .append(cursor == null ? "" : " count=" + cursor.getCount()).toString());
        return cursor;
    }
}
