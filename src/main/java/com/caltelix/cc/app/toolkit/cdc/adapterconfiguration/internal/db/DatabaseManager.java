/*
 * Puts one of two open helpers behind a single insert, query and close API, choosing the encrypted
 * engine or the platform one from the connection info's database type. Each instance sets exactly
 * one helper field, and every method routes to the encrypted helper when it is non-null and
 * otherwise to the standard one.
 */
package com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.internal.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import net.sqlcipher.database.SQLiteDatabase;

public final class DatabaseManager {
    private EncryptedDatabaseHelper encryptedHelper;
    private StandardDatabaseHelper standardHelper;

    /**
     * Each call builds a new manager, and the helper constructors open the writable database at
     * once, so table creation, upgrade and key use all happen here. Any type other than ENCRYPTED
     * gets the standard helper.
     */
    public static synchronized DatabaseManager instance(final Context context, final ConnectionInfo connectionInfo) {
        final DatabaseManager databaseManager = new DatabaseManager();

        switch (connectionInfo.getDatabaseType()) {
            case ENCRYPTED:
                // The native libraries must be loaded before the encrypted helper's constructor
                // opens the database.
                SQLiteDatabase.loadLibs(context);
                databaseManager.encryptedHelper = new EncryptedDatabaseHelper(context, connectionInfo);
                break;
            default:
                databaseManager.standardHelper = new StandardDatabaseHelper(context, connectionInfo);
                break;
        }

        return databaseManager;
    }

    public final void close() {
       if (encryptedHelper == null)
           standardHelper.close();
       else
           encryptedHelper.close();
    }

    public final long insert(final String table, final ContentValues values) {
        return encryptedHelper == null ?
                standardHelper.insert(table, null, values) :
                encryptedHelper.insert(table, null, values);
    }

    /**
     * No selection arguments, grouping or having clause are passed, so the selection string has to
     * carry its values inline.
     */
    public final Cursor query(final String table, final String[] columns, final String selection, final String orderBy) {
        return encryptedHelper == null ?
                standardHelper.query(table, columns, selection, null, null, null, orderBy) :
                encryptedHelper.query(table, columns, selection, null, null, null, orderBy);
    }
}
