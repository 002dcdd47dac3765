/*
 * Mutable holder whose public fields are set directly and then copied by build into a QueryParams.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.util.database.access;

public final class QueryBuilder {
    public String table;
    public String[] columns;
    public String selection;
    public String[] selectionArgs;
    public Integer limit;
    public String orderBy;

    public QueryBuilder() {
    }

    /**
     * Each call gives a new QueryParams sharing the same array references.
     */
    public final QueryParams build() {
        return new QueryParams(table, columns, selection, selectionArgs, limit, orderBy);
    }
}
