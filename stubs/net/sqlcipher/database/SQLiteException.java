// Stand-in for SQLCipher's SQLiteException (net.sqlcipher; its registry build needs native libraries that can't load on the JVM).
package net.sqlcipher.database;

/** An SQLite error, carrying the platform error's message. */
public class SQLiteException extends android.database.sqlite.SQLiteException {

    public SQLiteException(String message) {
        super(message);
    }

    public SQLiteException(String message, Throwable cause) {
        super(message, cause);
    }

    static SQLiteException of(android.database.sqlite.SQLiteException e) {
        return e instanceof SQLiteException ? (SQLiteException) e : new SQLiteException(e.getMessage(), e);
    }
}
