/*
 * Defines the schema of the one table that records tracking events: its name, column names and SQL
 * types, the position of each column in query results, and the create and drop statements built
 * from them.
 */
package com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.internal.events;

interface TrackingEventConstants {

    /**
     * Raising this number makes the helpers drop and recreate the table on the next open, which
     * loses every stored event.
     */
    int DATABASE_VERSION = 1;

    String DATABASE_NAME = "database.db";
    String TABLE_NAME = "trackineEvent";
    String ID_COLUMN = "_id";
    String ID_COLUMN_TYPE = "INTEGER PRIMARY KEY AUTOINCREMENT";
    /**
     * The index constants follow the order of the columns array in getLastTrackingEventBy, which
     * is also the order of the create statement, so a change to either order means these indices
     * must change too.
     */
    int ID_COLUMN_INDEX = 0;
    String TEXT_NULL_TYPE = "TEXT NULL";

    String TYPE_COLUMN = "type";
    int TYPE_COLUMN_INDEX = 1;
    String TIMESTAMP_COLUMN = "timestamp";
    /**
     * Timestamps are held as epoch milliseconds, and a row inserted without one gets 0.
     */
    String TIMESTAMP_COLUMN_TYPE = "INTEGER DEFAULT 0";
    int TIMESTAMP_COLUMN_INDEX = 2;
    String VERSION_COLUMN = "version";
    int VERSION_COLUMN_INDEX = 3;
    String EXTERNAL_ID_COLUMN = "externalId";
    int EXTERNAL_ID_COLUMN_INDEX = 4;
    String PRODUCT_ID_COLUMN = "productId";
    int PRODUCT_ID_COLUMN_INDEX = 5;
    String THING_ID_COLUMN = "thingId";
    int THING_ID_COLUMN_INDEX = 6;
    String FILE_URL_COLUMN = "fileUrl";
    int FILE_URL_COLUMN_INDEX = 7;

    String CREATE_TABLE_STATEMENT =
            "CREATE TABLE " + TABLE_NAME + "( " +
                    ID_COLUMN + " " + ID_COLUMN_TYPE + ", " +
                    TYPE_COLUMN + " " + TEXT_NULL_TYPE + ", " +
                    TIMESTAMP_COLUMN + " " + TIMESTAMP_COLUMN_TYPE + ", " +
                    VERSION_COLUMN + " " + TEXT_NULL_TYPE + ", " +
                    EXTERNAL_ID_COLUMN + " " + TEXT_NULL_TYPE + ", " +
                    PRODUCT_ID_COLUMN + " " + TEXT_NULL_TYPE + ", " +
                    THING_ID_COLUMN + " " + TEXT_NULL_TYPE + ", " +
                    FILE_URL_COLUMN + " " + TEXT_NULL_TYPE + " );";

    /**
     * IF EXISTS lets the upgrade path run even when the table is missing.
     */
    String DROP_TABLE_STATEMENT = "DROP TABLE IF EXISTS " + TABLE_NAME;
}
