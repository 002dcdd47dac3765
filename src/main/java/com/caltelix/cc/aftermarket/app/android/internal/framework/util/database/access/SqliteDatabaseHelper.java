/*
 * Opens an SQLCipher database with a password, creates or rebuilds its tables from the given SQL
 * statements, and hands out a reader and a writer bound to it. The constructor opens both
 * connections at once, so onCreate, onUpgrade and onOpen run during construction and their errors
 * reach open. When the file cannot be read with the password, open deletes it and tries once more,
 * losing its data.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.util.database.access;

import android.content.Context;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteException;
import net.sqlcipher.database.SQLiteOpenHelper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class SqliteDatabaseHelper extends SQLiteOpenHelper implements DatabaseAccess {
    private static final Logger LOG = LoggerFactory.getLogger("carla-fw-database---");

    public final char[] password;
    private final String name;
    private final String[] createStatements;
    private final String[] upgradeStatements;
    private final DatabaseReader reader;
    private final DatabaseWriter writer;

    private SqliteDatabaseHelper(Context context, String name,
                                 char[] password, String[] createStatements,
                                 String[] upgradeStatements) {
        // The version is fixed at 1 and no cursor factory is used.
        super(context, name, null, 1);
        this.name = name;
        this.password = password;
        this.createStatements = createStatements;
        this.upgradeStatements = upgradeStatements;
        // Opening here fails fast with SQLiteException, which open catches.
        reader = new SqlCipherReader(getReadableDatabase(password));
        writer = new SqlCipherWriter(getWritableDatabase(password));
    }

    public static SqliteDatabaseHelper open(Context context, String name,
                                            char[] password,
                                            String[] createStatements,
                                            String[] updateStatements) {
        SqliteDatabaseHelper databaseHelper;
        try {
            databaseHelper = new SqliteDatabaseHelper(context, name, password, createStatements,
                    updateStatements);
        } catch (SQLiteException e) {
            // Only this message leads to deleting the file; any other error is logged and
            // rethrown.
            if (e.getMessage() != null && e.getMessage().startsWith("file is encrypted or is not a database")) {
                LOG.warn("deleteDatabase" + name + " file is encrypted or is not a database");
                // Every table and row in the file is lost before the single retry; a second
                // failure is rethrown.
                context.deleteDatabase(name);
                try {
                    databaseHelper = new SqliteDatabaseHelper(context, name, password, createStatements,
                            updateStatements);
                } catch (SQLiteException e2) {
                    LOG.warn("createDatabase " + name, e2);
                    throw e2;
                }
            } else {
                LOG.warn("createDatabase " + name, e);
                throw e;
            }
        }
        return databaseHelper;
    }

    @Override
    public final void onCreate(SQLiteDatabase database) {
        for (String createStatement : createStatements) {
            execSql(database, createStatement);
        }
    }

    @Override
    public final void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        for (String updateStatement : upgradeStatements) {
            execSql(sqLiteDatabase, updateStatement);
        }
        // Create statements run after every upgrade statement, so upgrade steps that drop tables
        // get them rebuilt.
        onCreate(sqLiteDatabase);
    }

    @Override
    public final void onOpen(SQLiteDatabase database) {
        super.onOpen(database);
        // Foreign key enforcement is switched on only for writable connections.
        if (!database.isReadOnly()) {
            execSql(database, "PRAGMA foreign_keys=ON;");
        }
    }

    private static void execSql(SQLiteDatabase database, String sql) {
        LOG.info("execSQL(" + sql + ")");
        database.execSQL(sql);
    }

    @Override
    public DatabaseReader getReader() {
        return reader;
    }

    @Override
    public DatabaseWriter getWriter() {
        return writer;
    }

    @Override
    public void close() {
        LOG.info("close " + name);
        super.close();
    }
}
