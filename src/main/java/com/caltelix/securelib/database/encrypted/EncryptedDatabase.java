package com.caltelix.securelib.database.encrypted;

import com.caltelix.securelib.SecureAccess;
import com.caltelix.securelib.database.api.Database;

/**
 * {@link Database} whose values are encrypted with the cipher of a secure manager.
 */
public class EncryptedDatabase implements Database {

    private final Database database;
    private final SecureAccess access;

    public EncryptedDatabase(Database database, SecureAccess access) {
        this.database = database;
        this.access = access;
    }
}
