/*
 * Holds the settings one database helper needs to open its database: the file name and schema
 * version, whether to use the encrypted or standard engine, the key for the encrypted engine, and
 * the SQL run on creation and on upgrade. It is a mutable holder that is filled by setters before
 * it is handed to DatabaseManager.instance.
 */
package com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.internal.db;

public class ConnectionInfo {

    /**
     * The setter stores the caller's array reference as it is and the getter returns that same
     * reference, so clearing the caller's array also clears this value.
     */
    private char[] databaseEncryptionKey;
    private DatabaseType databaseType;
    private String dbName;
    private int dbVersion;
    private String createStatement;
    private String dropStatement;

    public char[] getDatabaseEncryptionKey() {
        return databaseEncryptionKey;
    }

    public void setDatabaseEncryptionKey(char[] databaseEncryptionKey) {
        this.databaseEncryptionKey = databaseEncryptionKey;
    }

    public DatabaseType getDatabaseType() {
        return databaseType;
    }

    public void setDatabaseType(DatabaseType databaseType) {
        this.databaseType = databaseType;
    }

    public String getDbName() {
        return dbName;
    }

    public void setDbName(String dbName) {
        this.dbName = dbName;
    }

    public int getDbVersion() {
        return dbVersion;
    }

    public void setDbVersion(int dbVersion) {
        this.dbVersion = dbVersion;
    }

    public String getCreateStatement() {
        return createStatement;
    }

    public void setCreateStatement(String createStatement) {
        this.createStatement = createStatement;
    }

    public String getDropStatement() {
        return dropStatement;
    }

    public void setDropStatement(String dropStatement) {
        this.dropStatement = dropStatement;
    }
}
