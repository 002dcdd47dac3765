package com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.internal.db;

/**
 * Kind of database the tracking events are stored in.
 */
public enum DatabaseType {
    ENCRYPTED,
    STANDARD
}
