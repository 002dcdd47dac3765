/*
 * Keeps the framework settings in memory and stores a lifecycle start time for each fleet and
 * driver in the Driver table. initLifecycleStart merges a login time with the stored one, keeps
 * the earlier, and writes it when none is stored. The stale flag then stops further database reads
 * until a setter clears it. Changing fleet or driver also resets lifecycleStart to 0, so the next
 * call starts again from the new login time.
 */
package com.caltelix.drivermessages.android.messaging;

import android.content.ContentValues;
import android.content.Context;

import com.caltelix.drivermessages.android.AuthenticationDelegate;
import com.caltelix.drivermessages.android.FrameworkConfiguration;
import com.caltelix.drivermessages.android.model.BackendSystemType;

import net.sqlcipher.Cursor;

/**
 * Default settings for framework. This class handles with normal settings and the lifecycleStart
 * field.
 * <p/>
 * The lifecycleStart time is stored in the database per fleet and driver; the earlier of the
 * stored and the given time is used.
 */
final class DefaultSettings implements FrameworkConfiguration {

    private BackendSystemType backendSystemType;

    private String backendBaseURL;

    private String fleet;

    private String driver;

    private int connectTimeout;

    private int readTimeout;

    /**
     * Lifecycle start in millis; 0 means it is not yet known.
     */
    long lifecycleStart;

    /**
     * Holds the authentication delegate set by the caller, and the getter returns it unchanged.
     */
    private AuthenticationDelegate attachment;

    // Flag is true, if lifecycleStart is loaded from database.
    private boolean stale;


    /**
     * Starts on local test data with 10000 for both timeouts; this class has no setters for the
     * timeouts.
     */
    DefaultSettings() {
        setBackendSystemType(BackendSystemType.LOCALTESTDATA);
        stale = false;
        connectTimeout = 10000;
        readTimeout = 10000;
    }

    @Override
    public final BackendSystemType getBackendSystemType() {
        return backendSystemType;
    }

    @Override
    public final void setBackendSystemType(BackendSystemType type) {
        this.backendSystemType = type;
        this.stale = false;
    }

    @Override
    public final String getBaseUrl() {
        return backendBaseURL;
    }

    /**
     * Throws while the backend type is LOCALTESTDATA, so setBackendSystemType must be called first
     * when a base URL is needed.
     */
    @Override
    public final void setBaseUrl(String baseUrl) {
        if (backendSystemType == BackendSystemType.LOCALTESTDATA) {
            throw new IllegalArgumentException("backendBaseURL is not supported for local Date");
        }
        this.backendBaseURL = baseUrl;
        this.stale = false;
    }

    @Override
    public final String getFleetId() {
        return fleet;
    }

    @Override
    public final void setFleetId(String fleetId) {
        this.fleet = fleetId;
        this.lifecycleStart = 0;
        this.stale = false;
    }

    @Override
    public final String getDriverId() {
        return driver;
    }

    @Override
    public final void setDriverId(String driverId) {
        this.driver = driverId;
        this.lifecycleStart = 0;
        this.stale = false;
    }

    @Override
    public final int getConnectTimeout() {
        return connectTimeout;
    }

    @Override
    public final int getReadTimeout() {
        return readTimeout;
    }

    /**
     * Does nothing once stale is set. Example: with lifecycleStart 0, loginTimestamp 1000 and a
     * stored 500, lifecycleStart first becomes 1000, then loginTime becomes 500 and the earlier
     * 500 wins. With a stored 0, 1000 is written to the row, and with no row a new one is
     * inserted. Without a context or any positive time, stale stays false, so a later call
     * retries.
     */
    final void initLifecycleStart(long loginTimestamp, final Context context) {
        if (stale)
            return;

        // A nonzero lifecycleStart from an earlier call is kept; the login time only fills an
        // empty value.
        if (lifecycleStart == 0 && loginTimestamp > 0) {
            lifecycleStart = loginTimestamp;
        }
        if (context != null && lifecycleStart > 0) {
            DatabaseHelper database = DatabaseHelper.getInstance(context);
            String fleetId = fleet;
            String driverId = driver;
            // Starts as the in-memory value and is replaced by the stored value when that value is
            // nonzero.
            long loginTime = lifecycleStart;
            Cursor driverCursor = database.getWritableDatabase(DatabaseHelper.databasePassword).rawQuery("select lifecycleStart from Driver where fleet=? AND driver=?",
                    StringPairs.pairOf(fleetId, driverId));
            if (driverCursor != null && driverCursor.moveToFirst()) {
                long timestamp = driverCursor.getLong(0);
                if (timestamp == 0) {
                    // Each write runs in its own transaction that the helper commits.
                    database.beginTransaction();
                    ContentValues values = new ContentValues();
                    values.put("lifecycleStart", loginTime);
                    database.getWritableDatabase(DatabaseHelper.databasePassword).update("Driver", values,
                            "fleet=? AND driver=?", StringPairs.pairOf(fleetId, driverId));
                    database.markTransactionSuccessful();
                    database.endTransaction();
                } else {
                    loginTime = timestamp;
                }
            } else {
                database.beginTransaction();
                ContentValues values = new ContentValues();
                values.put("driver", driverId);
                values.put("fleet", fleetId);
                values.put("lifecycleStart", loginTime);
                database.getWritableDatabase(DatabaseHelper.databasePassword).insert("Driver", null, values);
                database.markTransactionSuccessful();
                database.endTransaction();
            }
            if (driverCursor != null)
                driverCursor.close();

            // Keeps the earlier of the in-memory and stored times.
            if (loginTime < lifecycleStart) {
                lifecycleStart = loginTime;
            }
            // Marks the value as matched with the database; any setter clears this flag.
            stale = true;
        }

    }

    @Override
    public final AuthenticationDelegate getAuthenticationDelegate() {
        return attachment;
    }

    @Override
    public final void setAuthenticationDelegate(AuthenticationDelegate attachment) {
        this.attachment = attachment;
    }
}
