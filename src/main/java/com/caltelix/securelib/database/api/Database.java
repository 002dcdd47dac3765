package com.caltelix.securelib.database.api;

/**
 * A database opened through {@link com.caltelix.securelib.SecureDatabase}.
 */
public interface Database {
}
