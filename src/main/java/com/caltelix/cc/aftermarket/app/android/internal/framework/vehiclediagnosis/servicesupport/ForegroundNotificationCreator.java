package com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.servicesupport;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.caltelix.cc.aftermarket.app.android.framework.b.a.AdapterConfig;
import com.caltelix.cc.aftermarket.app.android.framework.c.ConfigSource;
import com.caltelix.cc.aftermarket.app.android.internal.framework.configuration.ConfigurationIntentConverter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Creates the notification for the foreground service.
 *
 */
public final class ForegroundNotificationCreator {

    /**
     * Logger.
     */
    private static final Logger LOG =
            LoggerFactory.getLogger("carla-fw-intent--");

    /**
     * Creates a notification for the intent.
     *
     * @param context the context
     * @param completedIntent the intent describing the configuration
     * @return the notification
     */
    public static Notification createNotification(final Context context,
            final Intent completedIntent) {
        // Settings come from the configuration carried by the intent. If the intent has none,
        // defaults are used with only the app name filled in.
        final AdapterConfig adapterConfig = DiagnosisSettingsResolver.resolveSettings(context,
                completedIntent);
        LOG.info("ForegroundNotificationCreator#createNotification"
            + " notificationContentText='" + adapterConfig.getNotificationContentText()
            + "', notificationContentTitle='" + adapterConfig.getNotificationContentTitle()
            + "', notificationSmallIcon='" + adapterConfig.getNotificationSmallIcon()
            + "', notificationGroup='" + adapterConfig.getNotificationGroup()
            + "', notificationGroupSummary='" + adapterConfig.isNotificationGroupSummary()
            + "', notificationColor='" + adapterConfig.getNotificationColor()
            + "', notificationContentIntent='" + adapterConfig.getNotificationContentIntent());
        // Every field of the notification comes from the resolved settings. setShowWhen(false)
        // hides the timestamp on the notification.
        return new NotificationCompat.Builder(context)
            .setContentTitle(adapterConfig.getNotificationContentTitle())
            .setContentText(adapterConfig.getNotificationContentText())
            .setSmallIcon(adapterConfig.getNotificationSmallIcon())
            .setGroup(adapterConfig.getNotificationGroup())
            .setGroupSummary(adapterConfig.isNotificationGroupSummary())
            .setColor(adapterConfig.getNotificationColor())
            .setContentIntent(adapterConfig.getNotificationContentIntent()).setShowWhen(false).build();
    }

    /**
     * Creates an intent with a configuration.
     *
     * @param context the context
     * @param configuration the configuration of a service started by that intent
     * @param serviceClass the class of the service
     * @return the intent
     */
    public static Intent createIntent(
            final Context context,
            final ConfigSource configuration,
            final Class<?> serviceClass) {

        // The configuration is written into the intent by ConfigurationIntentConverter.
        // ConfigurationIntentConverter.fromIntent reads it back in resolveSettings, so a service
        // started with this intent resolves its notification settings from the same configuration.
        Intent result = new Intent(context, serviceClass);
        ConfigurationIntentConverter.toIntent(result, configuration);
        return result;
    }
}
