// Stand-in for SQLCipher's SQLiteOpenHelper (net.sqlcipher; its registry build needs native libraries that can't load on the JVM).
// NOTE: NOT ENCRYPTED. The database is a plain android.database.sqlite file; passphrases are taken and not used.
package net.sqlcipher.database;

import android.content.Context;

/**
 * Creates, upgrades and opens a database through the platform's SQLiteOpenHelper, handing the
 * subclass this package's {@link SQLiteDatabase}.
 */
public abstract class SQLiteOpenHelper {

    private final android.database.sqlite.SQLiteOpenHelper helper;
    private SQLiteDatabase wrapped;

    public SQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        this.helper = new android.database.sqlite.SQLiteOpenHelper(context, name, null, version) {
            @Override
            public void onCreate(android.database.sqlite.SQLiteDatabase db) {
                SQLiteOpenHelper.this.onCreate(wrap(db));
            }

            @Override
            public void onUpgrade(android.database.sqlite.SQLiteDatabase db, int oldVersion, int newVersion) {
                SQLiteOpenHelper.this.onUpgrade(wrap(db), oldVersion, newVersion);
            }

            @Override
            public void onOpen(android.database.sqlite.SQLiteDatabase db) {
                SQLiteOpenHelper.this.onOpen(wrap(db));
            }
        };
    }

    public abstract void onCreate(SQLiteDatabase db);

    public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

    public void onOpen(SQLiteDatabase db) {
    }

    /** The passphrase is not used: the database is not encrypted. */
    public synchronized SQLiteDatabase getWritableDatabase(String password) {
        try {
            return wrap(helper.getWritableDatabase());
        } catch (android.database.sqlite.SQLiteException e) {
            throw SQLiteException.of(e);
        }
    }

    /** The passphrase is not used: the database is not encrypted. */
    public synchronized SQLiteDatabase getWritableDatabase(char[] password) {
        return getWritableDatabase((String) null);
    }

    /** The passphrase is not used: the database is not encrypted. */
    public synchronized SQLiteDatabase getReadableDatabase(String password) {
        try {
            return wrap(helper.getReadableDatabase());
        } catch (android.database.sqlite.SQLiteException e) {
            throw SQLiteException.of(e);
        }
    }

    /** The passphrase is not used: the database is not encrypted. */
    public synchronized SQLiteDatabase getReadableDatabase(char[] password) {
        return getReadableDatabase((String) null);
    }

    public synchronized void close() {
        helper.close();
        wrapped = null;
    }

    private synchronized SQLiteDatabase wrap(android.database.sqlite.SQLiteDatabase db) {
        if (wrapped == null || wrapped.platform() != db) {
            wrapped = new SQLiteDatabase(db);
        }
        return wrapped;
    }
}
