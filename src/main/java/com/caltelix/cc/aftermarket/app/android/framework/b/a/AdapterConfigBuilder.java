/*
 * Collects adapter connection settings as key/value pairs through chained methods and turns them
 * into an AdapterConfig. Each setter-style method stores one value under a fixed key via the
 * inherited set and returns the builder, so calls can be chained. The create method is handed the
 * collected map, wraps it in an AdapterConfig and runs validateStatusCodes on it before returning.
 * Keys must match the ones AdapterConfig reads, and values are boxed as Long, Boolean or Float to
 * match the type each getter requests.
 */
package com.caltelix.cc.aftermarket.app.android.framework.b.a;

import android.app.PendingIntent;

import com.caltelix.cc.aftermarket.app.android.framework.c.ConfigSource;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclemessage.VehicleMessageConfigBuilder;
import com.caltelix.cc.aftermarket.app.android.internal.framework.configuration.AbstractConfigurationBuilder;
import com.caltelix.cc.aftermarket.app.android.internal.framework.configuration.StringListValueConverter;

import java.util.List;
import java.util.Map;

/**
 * Implementation of the configuration builder for vehicle adapter connection.
 */
public final class AdapterConfigBuilder extends VehicleMessageConfigBuilder<AdapterConfigBuilder, AdapterConfig> {

    /**
     * Constructor creating a new vehicle adapter configuration.
     */
    public AdapterConfigBuilder() {
        super();
    }

    /**
     * Constructor creating a new vehicle adapter configuration initialized
     * with a base configuration.
     *
     * @param base the base configuration to initialize the builder with or
     *             null.
     */
    public AdapterConfigBuilder(final ConfigSource base) {
        // The base ConfigSource, or null, goes to the superclass to seed the values before any
        // setters run.
        super(base);
    }

    @Override
    protected AdapterConfig create(final Map<String, Object> values) {
        // validateStatusCodes runs on every config this builder creates, before the caller gets
        // it.
        AdapterConfig result = new AdapterConfig(values);
        validateStatusCodes(result);
        return result;
    }

    @Override
    protected AdapterConfigBuilder self() {
        // Returning this typed as AdapterConfigBuilder lets inherited setters keep the chain on
        // this class rather than the base type.
        return this;
    }

    /**
     * Applies an interval of 600000 milliseconds for automatic checks for
     * configuration changes.
     *
     * @return the builder instance
     */
    public AdapterConfigBuilder useDefaultConfigurationUpdateCheckIntervalMillis() {
        // 600000 ms is ten minutes.
        return set("configurationUpdateCheckIntervalMillis",
                Long.valueOf(600000L));
    }

    /**
     * Sets the interval in milliseconds for requests of the diagnostic values
     * from a connected adapter.
     *
     * @param millis the interval in milliseconds
     * @return the builder instance
     */
    public AdapterConfigBuilder setDiagnosisUpdateDelayMillis(
            final long millis) {
        // Boxed as Long because AdapterConfig reads this key with Long.class; without it the
        // getter falls back to 30 minutes.
        return set("diagnosisUpdateDelayMillis", Long.valueOf(millis));
    }

    /**
     * Avoids termination of adapter connection after diagnosis message was
     * received. (Default in {@link AdapterConfig}).
     *
     * @return the builder instance
     */
    public AdapterConfigBuilder disableStopConnectionAfterDiagnosis() {
        // Writes the same false that AdapterConfig returns for a missing key, so the effect is to
        // override a true value that came from a base configuration.
        return set("stopConnectionAfterDiagnosis", Boolean.valueOf(false));
    }

    public AdapterConfigBuilder setNotificationContentIntent(
            final PendingIntent intent) {
        return set("notificationContentIntent", intent);
    }

    public AdapterConfigBuilder setNotificationContentTitle(
            final String contentTitle) {
        return set("notificationContentTitle", contentTitle);
    }

    public AdapterConfigBuilder setNotificationGroup(final String group) {
        return set("notificationGroup", group);
    }

    public AdapterConfigBuilder enableNotificationGroupSummary() {
        return set("notificationGroupSummary", Boolean.valueOf(true));
    }

    public AdapterConfigBuilder useDefaultNotificationId() {
        // Stored as Long because getNotificationId reads Long and narrows with intValue; without
        // this call the getter returns Integer.MAX_VALUE.
        return set("notificationId", Long.valueOf(55555L));
    }

    public AdapterConfigBuilder setNotificationColor(final int color) {
        // The int widens to Long here and AdapterConfig narrows it back with intValue, so a colour
        // such as 0xFF112233, negative as an int, round-trips unchanged.
        return set("notificationColor", Long.valueOf(color));
    }

    public AdapterConfigBuilder useDefaultNotificationSmallIcon() {
        // Stored as Long to match getNotificationSmallIcon, which narrows it with intValue.
        return set("notificationSmallIcon",
                Long.valueOf(2130837866L));
    }

    public AdapterConfigBuilder setPassiveBluetoothConnectMode(
            final boolean passiveBluetoothConnect) {
        return set("passiveBluetoothConnectMode",
                Boolean.valueOf(passiveBluetoothConnect));
    }

    public AdapterConfigBuilder setActiveMode() {
        // The three mode methods share the "mode" key, so the last one called wins.
        return set("mode", "active");
    }

    public AdapterConfigBuilder setSilentMode() {
        return set("mode", "silent");
    }

    public AdapterConfigBuilder setAppName(final String appName) {
        return set("appName", appName);
    }

    public AdapterConfigBuilder setConnected(final boolean connected) {
        return set("connected", Boolean.valueOf(connected));
    }

    public AdapterConfigBuilder setListenDelayMillis(final long delay) {
        return set("listenDelayMillis", Long.valueOf(delay));
    }

    public AdapterConfigBuilder applyListeningMode() {
        // With "listening", both isActiveMode and isSilentMode in AdapterConfig return false.
        return set("mode", "listening");
    }

    public AdapterConfigBuilder setMotionDetectionActivationDelayMillis(final long delay) {
        return set("motionDetectionActivationDelayMillis", Long.valueOf(delay));
    }

    public AdapterConfigBuilder useMaxSignificantMovementDelta() {
        // Boxed as Float to match getSignificantMovementDelta, whose default is otherwise 0.5.
        return set("significantMovementDelta", Float.valueOf(Float.MAX_VALUE));
    }

    public AdapterConfigBuilder setVehiclesInGarage(final List<String> vins) {
        // The list is joined into a single string value, since the map stores one value per key.
        return set("vehiclesInGarage", StringListValueConverter.join(vins));
    }

    public AdapterConfigBuilder enableMotionDetection() {
        // Only TRUE can be set for this flag and the other enable methods below; none of them has
        // a matching method to clear it.
        return set("motionDetection", Boolean.TRUE);
    }

    public AdapterConfigBuilder enableLocationTracking() {
        return set("locationTracking", Boolean.TRUE);
    }

    public AdapterConfigBuilder setAutoReconnect(final boolean autoReconnect) {
        return set("autoReconnect", Boolean.valueOf(autoReconnect));
    }

    public AdapterConfigBuilder enableNotification() {
        return set("notification", Boolean.TRUE);
    }

    public AdapterConfigBuilder enableOngoingNotification() {
        return set("ongoingNotification", Boolean.TRUE);
    }

    public AdapterConfigBuilder setNotificationChannelId(final String channelId) {
        return set("notificationChannelId", channelId);
    }

    public AdapterConfigBuilder enableForegroundService() {
        return set("foregroundService", Boolean.TRUE);
    }

}
