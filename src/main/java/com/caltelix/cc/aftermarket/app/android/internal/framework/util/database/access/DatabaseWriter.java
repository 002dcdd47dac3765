/*
 * Inserts a row into a named table, or deletes the rows matching a where clause.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.util.database.access;

import android.content.ContentValues;

public interface DatabaseWriter {
    long insert(String tablename, ContentValues values);

    int delete(String tablename, String whereClause, String[] whereArgs);
}
