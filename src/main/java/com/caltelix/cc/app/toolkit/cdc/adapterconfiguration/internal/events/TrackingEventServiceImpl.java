/*
 * Stores and looks up tracking events in a local SQLite table through DatabaseManager.
 * startService must run before trackEvent, getLastTrackingEventBy or stopService, because it
 * creates the manager that those methods use. The database type comes from the application's
 * manifest metadata, with the encrypted engine as the fallback. Each event is written as one row
 * with the current timestamp, and a lookup filters by type, product id and thing id and returns
 * the newest row as a TrackingEvent.
 */
package com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.internal.events;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;

import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.internal.db.ConnectionInfo;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.internal.db.DatabaseManager;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.internal.db.DatabaseType;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.internal.utils.Assert;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.internal.utils.LogUtils;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.model.AdapterConfigurationDeviceDescriptor;

import java.util.Date;

import org.apache.commons.lang3.StringUtils;

final class TrackingEventServiceImpl implements TrackingEventService, TrackingEventConstants {
    private DatabaseManager databaseManager;
    private Context context;

    TrackingEventServiceImpl(final Context context) {
        this.context = context;
    }

    @Override
    public final void startService() {
        // Passes a null key while the type is still resolved from metadata; the key is read only
        // by the encrypted helper.
        startService(null);
    }

    @Override
    public final void startService(final char[] secureKey) {
        ConnectionInfo connectionInfo = new ConnectionInfo();
        connectionInfo.setDbName(DATABASE_NAME);
        connectionInfo.setDbVersion(DATABASE_VERSION);
        connectionInfo.setCreateStatement(CREATE_TABLE_STATEMENT);
        connectionInfo.setDropStatement(DROP_TABLE_STATEMENT);
        connectionInfo.setDatabaseType(resolveDatabaseType());
        connectionInfo.setDatabaseEncryptionKey(secureKey);
        // The database is opened inside this call, so table creation or upgrade runs now rather
        // than on the first insert.
        databaseManager = DatabaseManager.instance(context, connectionInfo);
    }

    @Override
    public final void stopService() {
        // The manager is set only in startService, so calling this first throws a
        // NullPointerException.
        databaseManager.close();
    }

    @Override
    public final long trackEvent(final EventType eventType, final AdapterConfigurationDeviceDescriptor deviceDescriptor) {
        // Empty strings, not nulls, are stored for version, externalId and fileUrl when only the
        // type and the device are known.
        return trackEvent(eventType, "", "", deviceDescriptor, "");
    }

    @Override
    public final long trackEvent(final EventType eventType, final String version, final String externalId,
                                 final AdapterConfigurationDeviceDescriptor deviceDescriptor, final String fileUrl) {
        Assert.assertNotEmpty(eventType, "eventType");
        Assert.assertNotEmpty(deviceDescriptor, "deviceDescriptor");
        LogUtils.info("Tracking event for given type: %s and version: %s and externalId: %s", eventType, version, externalId);

        final ContentValues values = new ContentValues();
        // The enum name is stored so that EventType.valueOf can rebuild the type when reading.
        values.put(TYPE_COLUMN, eventType.name());
        // Epoch milliseconds at insertion time, which the lookup sorts on to find the newest
        // event.
        values.put(TIMESTAMP_COLUMN, new Date().getTime());
        values.put(VERSION_COLUMN, version);
        values.put(EXTERNAL_ID_COLUMN, externalId);
        values.put(PRODUCT_ID_COLUMN, deviceDescriptor.getProductID());
        values.put(THING_ID_COLUMN, deviceDescriptor.getThingID());
        values.put(FILE_URL_COLUMN, fileUrl);

        // Returns the new row id, or -1 if the insert failed.
        return databaseManager.insert(TABLE_NAME, values);
    }

    @Override
    public final TrackingEvent getLastTrackingEventBy(final EventType eventType, final AdapterConfigurationDeviceDescriptor deviceDescriptor) {
        Assert.assertNotEmpty(eventType, "eventType");
        Assert.assertNotEmpty(deviceDescriptor, "deviceDescriptor");
        LogUtils.info("Looking latest event for given type: %s ", eventType);

        // The columns are listed in the same order as the *_COLUMN_INDEX constants, which the
        // cursor reads below use to pick values by position.
        final String[] columns = new String[]{
                ID_COLUMN,
                TYPE_COLUMN,
                TIMESTAMP_COLUMN,
                VERSION_COLUMN,
                EXTERNAL_ID_COLUMN,
                PRODUCT_ID_COLUMN,
                THING_ID_COLUMN,
                FILE_URL_COLUMN
        };
        // quotes in the ids are doubled so they stay inside the SQL string literals
        final String selection = String.format("%s='%s' and %s='%s' and %s='%s'",
                TYPE_COLUMN, eventType,
                PRODUCT_ID_COLUMN, String.valueOf(deviceDescriptor.getProductID()).replace("'", "''"),
                THING_ID_COLUMN, String.valueOf(deviceDescriptor.getThingID()).replace("'", "''"));
        // Declared outside the try so that the finally block can close it on both the return path
        // and the exception path.
        Cursor cursor = null;

        try {
            // Sorting by timestamp descending puts the newest matching row first, so moveToFirst
            // lands on it and the other rows are ignored; rows that share the same millisecond
            // have no defined order between them.
            cursor = databaseManager.query(TABLE_NAME, columns, selection, TIMESTAMP_COLUMN + " DESC");

            if (cursor != null && cursor.moveToFirst()) {
                final int id = cursor.getInt(ID_COLUMN_INDEX);
                final String type = cursor.getString(TYPE_COLUMN_INDEX);
                final Date timestamp = new Date(cursor.getLong(TIMESTAMP_COLUMN_INDEX));
                final String version = cursor.getString(VERSION_COLUMN_INDEX);
                final String externalId = cursor.getString(EXTERNAL_ID_COLUMN_INDEX);
                // The product and thing id columns are fetched but not passed on, so the returned
                // event carries neither.
                final String fileUrl = cursor.getString(FILE_URL_COLUMN_INDEX);

                // valueOf throws IllegalArgumentException if the stored name no longer matches any
                // EventType constant.
                return new TrackingEvent(id, EventType.valueOf(type), timestamp, version, externalId, fileUrl);
            }
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // Null means that no row matched, and it is also returned when the query gave no cursor.
        return null;
    }

    private DatabaseType resolveDatabaseType() {
        // Encrypted is the result when the metadata entry is missing or empty, and also when
        // reading it throws.
        DatabaseType databaseType = DatabaseType.ENCRYPTED;
        try {
            // Any lookup failure here, such as a missing package, falls into the catch below.
            final ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares no meta-data, and the resulting
            // exception leaves the encrypted default in place.
            final String type = applicationInfo.metaData.getString("database:type");
            // The value is upper-cased so that a lower-case manifest entry still matches a
            // constant name; an unknown name throws and is caught, which keeps ENCRYPTED.
            databaseType = StringUtils.isNotEmpty(type) ? DatabaseType.valueOf(type.toUpperCase()) : DatabaseType.ENCRYPTED;
        } catch (Exception ex) {
            LogUtils.debug("No property found in configuration: database:type");
        }
        return databaseType;
    }
}
