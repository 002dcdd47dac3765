/*
 * Carries the table, columns, selection, arguments, limit and ordering that SqlCipherReader passes
 * to the database query.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.util.database.access;

public final class QueryParams {

    final String table;
    final String[] columns;
    final String selection;
    final String[] selectionArgs;
    final String orderBy;
    /**
     * A null limit means no LIMIT clause; the reader turns any other value into a string.
     */
    Integer limit;

    public QueryParams(String table, String[] columns, String selection, String[] selectionArgs, Integer limit, String orderBy) {
        this.table = table;
        this.columns = columns;
        this.selection = selection;
        this.selectionArgs = selectionArgs;
        this.limit = limit;
        this.orderBy = orderBy;
    }
}
