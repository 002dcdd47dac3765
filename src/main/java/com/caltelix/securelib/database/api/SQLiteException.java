package com.caltelix.securelib.database.api;

/**
 * A database could not be opened or used.
 */
public class SQLiteException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public SQLiteException(String message, Exception cause) {
        super(message, cause);
    }
}
