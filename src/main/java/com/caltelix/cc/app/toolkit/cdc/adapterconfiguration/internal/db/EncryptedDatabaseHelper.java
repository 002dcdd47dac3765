/*
 * Opens an encrypted database with the key from the connection info and gives thin query and
 * insert calls on that one handle. The open helper runs the create statement when the file is new.
 * When the requested version is higher than the stored one, it runs the drop statement and then
 * recreates the table, so existing rows are discarded.
 */
package com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.internal.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.internal.utils.LogUtils;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

final class EncryptedDatabaseHelper extends SQLiteOpenHelper {
    private SQLiteDatabase database;
    private ConnectionInfo connectionInfo;

    EncryptedDatabaseHelper(final Context context, final ConnectionInfo connectionInfo) {
        super(context, connectionInfo.getDbName(), null, connectionInfo.getDbVersion());
        this.connectionInfo = connectionInfo;
        // Opening the database during construction is what triggers onCreate or onUpgrade, and the
        // handle kept here serves every later query and insert.
        this.database = this.getWritableDatabase(connectionInfo.getDatabaseEncryptionKey());
    }

    /**
     * The arguments go straight to the encrypted database, so the caller must close the returned
     * cursor.
     */
    public final Cursor query(final String table, final String[] columns, final String selection,
                              final String[] selectionArgs, final String groupBy, final String having, final String orderBy) {
        return database.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
    }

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
        // Recreating the table after the drop leaves an empty table with the current schema.
        onCreate(database);
    }
}
