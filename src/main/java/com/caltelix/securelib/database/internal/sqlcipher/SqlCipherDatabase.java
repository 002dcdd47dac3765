/*
 * Wraps an SQLCipher SQLiteDatabase handle, passed in by the caller, as a Database; the class
 * keeps the handle and defines no operations of its own.
 */
package com.caltelix.securelib.database.internal.sqlcipher;

import com.caltelix.securelib.database.api.Database;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * {@link Database} over an SQLCipher database.
 */
public class SqlCipherDatabase implements Database {

    private final SQLiteDatabase database;

    public SqlCipherDatabase(SQLiteDatabase database) {
        this.database = database;
    }
}
