/*
 * Gives the same create, upgrade, query and insert behaviour as the encrypted helper, but on the
 * platform's own unencrypted SQLite with no key. The connection info supplies the name, the
 * version and the create and drop statements. A version bump drops the table and recreates it
 * empty.
 */
package com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.internal.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.internal.utils.LogUtils;

final class StandardDatabaseHelper extends SQLiteOpenHelper {
    private SQLiteDatabase database;
    private ConnectionInfo connectionInfo;

    StandardDatabaseHelper(final Context context, final ConnectionInfo connectionInfo) {
        super(context, connectionInfo.getDbName(), null, connectionInfo.getDbVersion());
        this.connectionInfo = connectionInfo;
        // Opening the database here runs onCreate or onUpgrade during construction, and this one
        // handle is reused for all queries and inserts.
        this.database = this.getWritableDatabase();
    }

    public final Cursor query(final String table, final String[] columns, final String selection,
                              final String[] selectionArgs, final String groupBy, final String having, final String orderBy) {
        return database.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
    }

    /**
     * Returns the new row id, or -1 if the platform insert fails.
     */
    public final long insert(final String table, final String nullColumnHack, final ContentValues values) {
        return database.insert(table, nullColumnHack, values);
    }

    @Override
    public final void onCreate(final SQLiteDatabase database) {
        database.execSQL(connectionInfo.getCreateStatement());
        LogUtils.debug("Database creating...");
        LogUtils.debug("Table " + connectionInfo.getCreateStatement());
    }

    @Override
    public final void onUpgrade(final SQLiteDatabase database, final int oldVersion, final int newVersion) {
        database.execSQL(connectionInfo.getDropStatement());
        LogUtils.debug("Database updating...");
        LogUtils.debug("Table " + connectionInfo.getDropStatement());
        LogUtils.debug("All data is lost.");
        // Calling onCreate after the drop gives back an empty table in the current schema.
        onCreate(database);
    }
}
