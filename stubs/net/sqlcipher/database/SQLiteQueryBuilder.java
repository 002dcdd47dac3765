// Stand-in for SQLCipher's SQLiteQueryBuilder (net.sqlcipher; its registry build needs native libraries that can't load on the JVM).
package net.sqlcipher.database;

import net.sqlcipher.Cursor;

/** Builds a query over the tables set, handing on to the platform's SQLiteQueryBuilder. */
public class SQLiteQueryBuilder {

    private final android.database.sqlite.SQLiteQueryBuilder builder = new android.database.sqlite.SQLiteQueryBuilder();

    public void setTables(String inTables) {
        builder.setTables(inTables);
    }

    public Cursor query(SQLiteDatabase db, String[] projectionIn, String selection, String[] selectionArgs,
                        String groupBy, String having, String sortOrder, String limit) {
        try {
            return SQLiteDatabase.wrap(builder.query(db.platform(), projectionIn, selection, selectionArgs,
                    groupBy, having, sortOrder, limit));
        } catch (android.database.sqlite.SQLiteException e) {
            throw SQLiteException.of(e);
        }
    }
}
