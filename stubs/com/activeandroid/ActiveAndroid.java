// Stand-in for ActiveAndroid's ActiveAndroid entry point (com.activeandroid, not served by any registry here).
package com.activeandroid;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the app's SQLite database, creating a table for each configured model class.
 */
public final class ActiveAndroid {

    private static SQLiteOpenHelper helper;

    private ActiveAndroid() {
    }

    /**
     * This stub ignores loggingEnabled, where ActiveAndroid turns its own log output on or off
     * with it.
     */
    public static synchronized void initialize(final Configuration configuration, boolean loggingEnabled) {
        if (helper != null) {
            return;
        }
        helper = new SQLiteOpenHelper(configuration.context, Configuration.DATABASE_NAME, null,
                Configuration.DATABASE_VERSION) {
            @Override
            public void onConfigure(SQLiteDatabase db) {
                db.setForeignKeyConstraintsEnabled(true);
            }

            @Override
            public void onCreate(SQLiteDatabase db) {
                createTables(db, configuration);
            }

            @Override
            public void onOpen(SQLiteDatabase db) {
                createTables(db, configuration);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // An upgrade here only creates missing tables, where ActiveAndroid also runs the
                // SQL migration scripts kept in the app's assets.
                createTables(db, configuration);
            }
        };
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (helper == null) {
            throw new IllegalStateException("ActiveAndroid.initialize has not been called");
        }
        return helper.getWritableDatabase();
    }

    public static void beginTransaction() {
        getDatabase().beginTransaction();
    }

    public static void setTransactionSuccessful() {
        getDatabase().setTransactionSuccessful();
    }

    public static void endTransaction() {
        getDatabase().endTransaction();
    }

    private static void createTables(SQLiteDatabase db, Configuration configuration) {
        for (Class<? extends Model> modelClass : configuration.modelClasses) {
            db.execSQL(TableInfo.of(modelClass).createTableSql());
        }
    }
}
