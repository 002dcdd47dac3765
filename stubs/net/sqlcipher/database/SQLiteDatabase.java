// Stand-in for SQLCipher's SQLiteDatabase (net.sqlcipher; its registry build needs native libraries that can't load on the JVM).
// NOTE: NOT ENCRYPTED. Everything hands on to android.database.sqlite; passphrases are taken and not used.
package net.sqlcipher.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.CursorWrapper;

import net.sqlcipher.Cursor;

/**
 * An open database: each call hands on to the platform's SQLite database, platform SQLite errors
 * surfacing as this package's {@link SQLiteException}.
 */
public class SQLiteDatabase {

    /** Makes cursors for queries (accepted for the API; the platform's cursors are used). */
    public interface CursorFactory {
    }

    private final android.database.sqlite.SQLiteDatabase db;

    SQLiteDatabase(android.database.sqlite.SQLiteDatabase db) {
        this.db = db;
    }

    /** SQLCipher loads its native libraries here; the platform SQLite needs nothing loaded. */
    public static void loadLibs(Context context) {
    }

    final android.database.sqlite.SQLiteDatabase platform() {
        return db;
    }

    public void execSQL(String sql) {
        try {
            db.execSQL(sql);
        } catch (android.database.sqlite.SQLiteException e) {
            throw SQLiteException.of(e);
        }
    }

    public Cursor rawQuery(String sql, String[] selectionArgs) {
        try {
            return wrap(db.rawQuery(sql, selectionArgs));
        } catch (android.database.sqlite.SQLiteException e) {
            throw SQLiteException.of(e);
        }
    }

    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs,
                        String groupBy, String having, String orderBy) {
        try {
            return wrap(db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy));
        } catch (android.database.sqlite.SQLiteException e) {
            throw SQLiteException.of(e);
        }
    }

    public Cursor query(boolean distinct, String table, String[] columns, String selection,
                        String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        try {
            return wrap(db.query(distinct, table, columns, selection, selectionArgs, groupBy, having, orderBy, limit));
        } catch (android.database.sqlite.SQLiteException e) {
            throw SQLiteException.of(e);
        }
    }

    /** @return the new row's id, or -1 when the insert failed */
    public long insert(String table, String nullColumnHack, ContentValues values) {
        return db.insert(table, nullColumnHack, values);
    }

    public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        try {
            return db.update(table, values, whereClause, whereArgs);
        } catch (android.database.sqlite.SQLiteException e) {
            throw SQLiteException.of(e);
        }
    }

    public int delete(String table, String whereClause, String[] whereArgs) {
        try {
            return db.delete(table, whereClause, whereArgs);
        } catch (android.database.sqlite.SQLiteException e) {
            throw SQLiteException.of(e);
        }
    }

    public void beginTransaction() {
        db.beginTransaction();
    }

    public void setTransactionSuccessful() {
        db.setTransactionSuccessful();
    }

    public void endTransaction() {
        db.endTransaction();
    }

    public boolean inTransaction() {
        return db.inTransaction();
    }

    public boolean isReadOnly() {
        return db.isReadOnly();
    }

    public void close() {
        db.close();
    }

    static Cursor wrap(android.database.Cursor cursor) {
        return cursor == null ? null : new PlatformCursor(cursor);
    }

    /** A platform cursor seen through SQLCipher's cursor interface. */
    static final class PlatformCursor extends CursorWrapper implements Cursor {
        PlatformCursor(android.database.Cursor cursor) {
            super(cursor);
        }
    }
}
