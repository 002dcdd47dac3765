/*
 * Keeps a foreground service that serves bound clients through a MessageHandler. It connects
 * Google Play services activity recognition so that ActivityRecognitionService receives updates.
 * On creation it replays alarm and wake-up flags stored in preferences by sending actions to
 * DiagnosisService, then clears each flag. onStartCommand promotes the service to foreground with
 * a notification resolved from the intent. onDestroy removes handler callbacks, cancels the
 * significant-motion trigger and disconnects the API client.
 */
package com.caltelix.cc.aftermarket.app.android.framework.services;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.ActivityRecognition;
import com.caltelix.cc.aftermarket.app.android.framework.AppResourceIds;
import com.caltelix.cc.aftermarket.app.android.framework.Framework;
import com.caltelix.cc.aftermarket.app.android.framework.a.PreferenceSettings;
import com.caltelix.cc.aftermarket.app.android.internal.framework.services.MessageHandler;
import com.caltelix.cc.aftermarket.app.android.internal.framework.services.WakeUpPreferences;
import com.caltelix.cc.aftermarket.app.android.internal.framework.services.wakeup.DiagnosisServiceStarter;
import com.caltelix.cc.aftermarket.app.android.internal.framework.services.motion.MotionSensorHub;
import com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.servicesupport.DiagnosisSettingsResolver;
import com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.servicesupport.ForegroundNotificationCreator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ForegroundService extends Service
        implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    private static final Logger logger =
            LoggerFactory.getLogger("carla-fw-status------");
    /**
     * Created lazily in onCreate or onBind, whichever checks first.
     */
    private MessageHandler messageHandler;
    private GoogleApiClient apiClient;
    /**
     * Created lazily by getSettings and shared by the handler and the pending-flag checks.
     */
    private WakeUpPreferences settings;

    /**
     * Ctor.
     */
    public ForegroundService() {
        logger.info("ForegroundService#ctor");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        logger.warn("ForegroundServiceonCreate: processName=" + Framework.getProcessNameForPid(
                getApplicationContext(), android.os.Process.myPid()));

        if (messageHandler == null) {
            messageHandler = new MessageHandler(this, getSettings());
        }

        // Google Play Services Activity Recognition API
        apiClient = new GoogleApiClient.Builder(this)
                .addApi(ActivityRecognition.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();

        // Connecting is asynchronous. The outcome arrives later in onConnected or
        // onConnectionFailed.
        apiClient.connect();

        // The alarm flag is handled before the wake-up flag, so a "start" action goes out before
        // "wake-up-by-sensor" when both are set.
        handlePendingAlarm();
        handlePendingWakeUp();
    }

    private WakeUpPreferences getSettings() {
        if (null == settings) {
            settings = new WakeUpPreferences(new PreferenceSettings(this));
        }
        return settings;
    }

    private void handlePendingAlarm() {
        // A flag stored as true makes DiagnosisService start once. The flag is then cleared, so
        // the next creation does not repeat it.
        final boolean isAlarmPending = getSettings().preferences.getBooleanPreference(
                AppResourceIds.StringIds.prefkey_foreground_service_is_alarm_pending);
        if (isAlarmPending) {
            logger.info("ForegroundService#handlePendingAlarm: Alarm pending. "
                    + "Start DiagnosisService.");

            new DiagnosisServiceStarter();
            DiagnosisServiceStarter.sendAction(this, "start");

            //handled and should not trigger again
            getSettings().setAlarmPending(false);
        }
    }

    private void handlePendingWakeUp() {
        // Same pattern as the alarm flag, but it sends the sensor wake-up action.
        final boolean isWakeUpPending = getSettings().preferences.getBooleanPreference(
                AppResourceIds.StringIds.prefkey_foreground_service_is_wake_up_Pending);
        if (isWakeUpPending) {
            logger.info("ForegroundService#handlePendingWakeUp: "
                    + "Wake up pending. Wake up DiagnosisService.");

            new DiagnosisServiceStarter();
            DiagnosisServiceStarter.sendAction(this, "wake-up-by-sensor");

            //handled and should not trigger again
            getSettings().setWakeUpPending(false);
        }
    }

    @Override
    public IBinder onBind(final Intent intent) {
        logger.info("ForegroundService#onBind");
        if (messageHandler == null) {
            messageHandler = new MessageHandler(this, getSettings());
        }
        // Clients talk to the service through the handler's Messenger. The returned binder belongs
        // to that Messenger.
        return messageHandler.messenger.getBinder();
    }

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {

        // The same intent supplies the notification id and the notification content, so the id
        // matches the notification shown.
        final int id = DiagnosisSettingsResolver.resolveSettings(this, intent).getNotificationId();

        logger.info("ENTER " + "ForegroundService#onStartCommand" + " using notification id:" + id);

        startForeground(
                id,
                ForegroundNotificationCreator.createNotification(this, intent));

        logger.info("LEAVE " + "ForegroundService#onStartCommand" + " using notification id:" + id);

        // START_STICKY asks the system to recreate the service after it is killed. On that restart
        // the intent may be null.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        logger.info("ENTER ForegroundService#onDestroy");

        MessageHandler.logger.debug("MessageHandler#cleanUp");
        // A null token removes every pending callback and message from the handler.
        messageHandler.removeCallbacksAndMessages(null);
        messageHandler.cleanUpWakeUpRunnable();
        messageHandler.diagnosisWakeUpRunnable = null;
        final MotionSensorHub motionSensorHub = messageHandler.significantMotionHandler;
        // The trigger is cancelled only if the sensor exists and the listener is registered. The
        // listener is then marked unregistered in every case.
        if (motionSensorHub.significantMotionSensor != null && motionSensorHub.significantMotionListener.registered) {
            motionSensorHub.sensorManager.cancelTriggerSensor(motionSensorHub.significantMotionListener, motionSensorHub.significantMotionSensor);
        }
        motionSensorHub.significantMotionListener.registered = false;

        if (null != apiClient) {
            apiClient.disconnect();
        }

        super.onDestroy();

        logger.info("LEAVE ForegroundService#onDestroy");
    }

    @Override
    public void onConnected(@Nullable final Bundle bundle) {
        logger.info("ENTER ForegroundService#onConnected");

        final Intent intent = new Intent(getApplicationContext(), ActivityRecognitionService.class);
        // Request code 0 with FLAG_UPDATE_CURRENT makes repeated connections reuse one
        // PendingIntent and update it in place.
        final PendingIntent pendingIntent = PendingIntent.getService(
                        getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Asks for activity updates at a 3000 ms interval. The callback only logs the request
        // status.
        ActivityRecognition.ActivityRecognitionApi.requestActivityUpdates(apiClient,
                3000L,
                pendingIntent)
                .setResultCallback(new ResultCallback<Status>() {
                    @Override
                    public void onResult(@NonNull final Status result) {
                        logger.info("ForegroundService#onRequestActivityUpdatesResult " + result);
                    }
                });

        logger.info("LEAVE ForegroundService#onConnected");
    }

    /**
     * This only logs the suspension. Nothing here reconnects.
     */
    @Override
    public void onConnectionSuspended(final int i) {
        logger.warn("ForegroundService#onConnectionSuspended: " + i);
    }

    @Override
    public void onConnectionFailed(@NonNull final ConnectionResult connectionResult) {
        logger.error("ForegroundService#onConnectionFailed: " + connectionResult.getErrorMessage());
    }
}
