package com.caltelix.cc.aftermarket.app.android.framework.b.a;

import android.app.PendingIntent;

import com.caltelix.cc.aftermarket.app.android.framework.AppResourceIds;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclemessage.VehicleMessageConfiguration;

import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Configuration for vehicle adapter connection.
 */
public final class AdapterConfig extends VehicleMessageConfiguration {

    /**
     * Default interval for requests for the diagnosis values from a connected
     * adapter.
     */
    static final long DEFAULT_DIAGNOSIS_UPDATE_DELAY_MILLIS = TimeUnit.MINUTES
            .toMillis(30L);

    /**
     * Default interval after which an adapter connection should be terminated
     * if no message has been received in the meantime.
     */
    static final long DEFAULT_CONNECTION_STOP_DELAY_MILLIS = TimeUnit.SECONDS
            .toMillis(10L);

    /**
     * Default motion detection activation delay: 10 seconds, that is 10000 ms.
     */
    static final long DEFAULT_MOTION_DETECTION_DELAY_MILLIS = TimeUnit.SECONDS
            .toMillis(10L);

    /**
     * With no content intent configured, getNotificationContentIntent returns null.
     */
    static final PendingIntent DEFAULT_NOTIFICATION_INTENT = null;

    static final int DEFAULT_NOTIFICATION_ICON = AppResourceIds.DrawableIds.me_statusbar_icon;

    /**
     * Constructor applying the specified values.
     *
     * @param values configuration values of adapter configuration
     */
    protected AdapterConfig(final Map<String, Object> values) {
        super(values);
    }

    /**
     * Returns the interval for requests for the diagnosis values from a
     * connected adapter (default:
     * {@link #DEFAULT_DIAGNOSIS_UPDATE_DELAY_MILLIS}).
     *
     * @return the interval for requests for the diagnosis values from a
     * connected adapter
     */
    public long getDiagnosisUpdateDelayMillis() {
        return getOrDefault("diagnosisUpdateDelayMillis", Long.class,
                DEFAULT_DIAGNOSIS_UPDATE_DELAY_MILLIS);
    }

    /**
     * Returns true if an adapter connection should be terminated after a
     * diagnosis message has been received.
     *
     * @return true if an adapter connection should be terminated after a
     * diagnosis message has been received
     */
    public boolean isStopConnectionAfterDiagnosis() {
        return getOrDefault("stopConnectionAfterDiagnosis", Boolean.class,
                false);
    }

    /**
     * Returns the accent color for the status message notification.
     *
     * @return the accent color for the status message notificaion
     */
    public int getNotificationColor() {
        // Stored as Long and narrowed back here. A negative ARGB int such as -16777216 widens to
        // the same long, and intValue() returns the original int.
        return getOrDefault("notificationColor", Long.class, 0L).intValue();
    }

    public String getNotificationContentText() {
        return getOrDefault("notificationContentText", String.class, "Ready!");
    }

    public String getNotificationContentTitle() {
        return getOrDefault("notificationContentTitle", String.class,
                "me adapter");
    }

    public String getNotificationGroup() {
        return getOrDefault("notificationGroup", String.class, "");
    }

    public boolean isNotificationGroupSummary() {
        return getOrDefault("notificationGroupSummary", Boolean.class, false);
    }

    public int getNotificationId() {
        // The fallback is 2147483647 (Integer.MAX_VALUE). useDefaultNotificationId stores 55555
        // instead.
        return getOrDefault("notificationId", Long.class, (long) Integer.MAX_VALUE)
                .intValue();
    }

    public int getNotificationSmallIcon() {
        return getOrDefault("notificationSmallIcon", Long.class,
                (long) DEFAULT_NOTIFICATION_ICON).intValue();
    }

    public PendingIntent getNotificationContentIntent() {
        return getOrDefault("notificationContentIntent", PendingIntent.class,
                DEFAULT_NOTIFICATION_INTENT);
    }

    public boolean isPassiveBluetoothConnectMode() {
        // Passive connect mode is on unless it is set to false explicitly.
        return getOrDefault("passiveBluetoothConnectMode", Boolean.class, true);
    }

    public boolean isActiveMode() {
        // A missing mode counts as "active". Any value other than "active" or "silent" makes both
        // isActiveMode and isSilentMode false.
        return "active".equals(getMode());
    }

    private String getMode() {
        return getOrDefault("mode", String.class, "active");
    }

    public boolean isSilentMode() {
        return "silent".equals(getMode());
    }

    public long getMotionDetectionActivationDelayMillis() {
        return getOrDefault("motionDetectionActivationDelayMillis", Long.class,
                DEFAULT_MOTION_DETECTION_DELAY_MILLIS);
    }

    public float getSignificantMovementDelta() {
        // Read as Float, unlike the Long-typed delays. The builder stores this key as Float to
        // match.
        return getOrDefault("significantMovementDelta", Float.class, 0.5f);
    }

    public int getSignificantMovementSampleSize() {
        // Read as Integer, not Long, so a value stored under this key has to be an Integer.
        return getOrDefault("significantMovementSampleSize", Integer.class, 5);
    }

    public int getSignificantMovement() {
        return getOrDefault("significantMovement", Integer.class, 3);
    }

}
