/*
 * Runs a query described by QueryParams and returns a Cursor.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.util.database.access;

import android.database.Cursor;

public interface DatabaseReader {
    Cursor query(QueryParams queryParams);
}
