/*
 * Inserts and deletes rows in an SQLCipher database, logging each call with its arguments and
 * result.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.util.database.access;

import android.content.ContentValues;

import net.sqlcipher.database.SQLiteDatabase;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class SqlCipherWriter implements DatabaseWriter {
    private static final Logger LOG = LoggerFactory.getLogger("carla-fw-database---");
    private final SQLiteDatabase database;

    public SqlCipherWriter(SQLiteDatabase database) {
        this.database = database;
    }

    @Override
    public final long insert(String tablename, ContentValues values) {
        // Returns the new row id, or -1 when the insert fails.
        long l = database.insert(tablename, null, values);
        LOG.info("insert(" + tablename + ", " + values + ")=" + l);
        return l;
    }

    @Override
    public final int delete(String tablename, String whereClause, String[] whereArgs) {
        int numberDeleted = database.delete(tablename, whereClause, whereArgs);
        // Logs the where clause with each ? replaced by its argument, % doubled first, so there
        // must be one argument per ?; a null clause, which deletes every row, logs as null.
        LOG.info(new StringBuilder("delete(")
                .append(tablename)
                .append(", ")
                .append(whereClause == null ? "null" : String.format(whereClause.replace("%", "%%").replace("?", "%s"), (Object[]) whereArgs))
                .append(")=")
                .append(numberDeleted).toString());
        return numberDeleted;
    }
}
