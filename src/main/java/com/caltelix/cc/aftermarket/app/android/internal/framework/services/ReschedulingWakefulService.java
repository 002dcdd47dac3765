/*
 * Runs wakeful background work and then arms whichever wake-up mechanism the subclass selects for
 * the next run. onCreate binds to ForegroundService so that messages can later be sent over a
 * MessageServiceConnection, and onDestroy unbinds. onStart reports the end of a pause or listening
 * period, fills a missing configuration from the intent, and lets the subclass's processIntent
 * decide what gets queued. doWakefulWork runs doServiceWork on the worker thread, then switches to
 * the main thread to either do nothing, wait for an adapter, set a time alarm, or send a
 * motion-detection message. The flag wakefulWorkPendingOrExecuting links onStart and the
 * time-alarm branch.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.services;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.commonsware.cwac.wakeful.WakefulIntentService;
import com.caltelix.cc.aftermarket.app.android.framework.c.ConfigSource;
import com.caltelix.cc.aftermarket.app.android.framework.services.ForegroundService;
import com.caltelix.cc.aftermarket.app.android.framework.util.Optional;
import com.caltelix.cc.aftermarket.app.android.internal.framework.androidimpl.MainThreadExecutor2;
import com.caltelix.cc.aftermarket.app.android.internal.framework.androidimpl.compat.AlarmManagerWrapper;
import com.caltelix.cc.aftermarket.app.android.internal.framework.androidimpl.compat.AndroidApiLevel;
import com.caltelix.cc.aftermarket.app.android.internal.framework.androidimpl.status.DeviceStatusLogger;
import com.caltelix.cc.aftermarket.app.android.internal.framework.configuration.ConfigurationIntentConverter;
import com.caltelix.cc.aftermarket.app.android.internal.framework.protocol.ProtocolMessageId;
import com.caltelix.cc.aftermarket.app.android.internal.framework.util.DiagnosticReporter;
import com.caltelix.cc.aftermarket.app.android.internal.framework.util.trigger.TriggeredProcess;
import com.caltelix.cc.aftermarket.app.android.internal.framework.util.intent.IntentDescriber;

import org.apache.commons.lang3.Validate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * the dispatcher for 3 triggers and method for dispatching different type of services.
 */
public abstract class ReschedulingWakefulService extends WakefulIntentService {

  /**
   * An intent that is this instance, or has the same "null_intent" action, makes doWakefulWork
   * return before any work or rescheduling.
   */
  public static final Intent nullIntent = new Intent("null_intent");

  protected static final Logger logger = LoggerFactory.getLogger("carla-fw-intent--");
  final Class<? extends BroadcastReceiver> receiverClass;
  MessageServiceConnection messageServiceConnection;

  /**
   * Set true in onStart when processIntent returns the very intent it was given. It is set back to
   * false only in the TIME_TRIGGER branch, and its current value is passed to processIntent on
   * every start.
   */
  volatile boolean wakefulWorkPendingOrExecuting;
  DeviceStatusLogger wakefulWorkLogger;
  DiagnosticReporter batteryChangeNotifier;

  /**
   * constructor
   */
  public ReschedulingWakefulService(final String name,
                                    final Class<? extends BroadcastReceiver> receiverClass) {
    super(name);
    this.receiverClass = receiverClass;
  }

  @Override
  public final void onCreate() {
    logger.info("ENTER " + "ReschedulingWakefulService#onCreate");
    super.onCreate();

    this.wakefulWorkLogger = DeviceStatusLogger.provideInstance(this.getApplicationContext(),
        "ReschedulingWakefulService#onCreate");

    this.batteryChangeNotifier = new DiagnosticReporter(getApplicationContext());
    // Connect to message handling service
    final Intent serviceIntent = new Intent(this, ForegroundService.class);
    messageServiceConnection = new MessageServiceConnection();
    // BIND_AUTO_CREATE creates ForegroundService if needed. The connection's messenger stays null
    // until onServiceConnected arrives, so messages sent earlier are dropped.
    bindService(serviceIntent, messageServiceConnection, Context.BIND_AUTO_CREATE);
    logger.info("LEAVE " + "ReschedulingWakefulService#onCreate");
  }

  @Override
  public final void onDestroy() {
    logger.info("ENTER " + "ReschedulingWakefulService#onDestroy");
    if (messageServiceConnection != null) {
      // This unbinds the connection bound in onCreate; setting it to null afterwards stops a
      // second onDestroy from unbinding again.
      unbindService(messageServiceConnection);
      messageServiceConnection = null;
    }
    super.onDestroy();
    logger.info("LEAVE " + "ReschedulingWakefulService#onDestroy");
  }

  @Override
  public final void onStart(final Intent initialIntent, final int startId) {
    // The intent is dereferenced at once, so onStart requires a non-null intent.
    final String action = initialIntent.getAction();
    logger.info("ENTER ReschedulingWakefulService#onStart " + IntentDescriber.describe(
        initialIntent) + " startId=" + startId + ",service instance =" + this.hashCode());

    // This is the same action used for the AlarmManager PendingIntent in the TIME_TRIGGER branch,
    // so its arrival closes the "Pausing" period that was begun when the alarm was set.
    if ("com.caltelix.cc.aftermarket.app.android.internal.framework.services.ServiceAlarm".equals(action)) {
      batteryChangeNotifier.send(ProtocolMessageId.BATTERY_CHANGE,
          DiagnosticReporter.joinFields(new String[]{"end", "Pausing"}));
      batteryChangeNotifier.logBatteryLevel(this.getApplicationContext());
    }

    // Closes the "Listening" period begun in the MOVEMENT_TRIGGER branch.
    if ("wake-up-by-sensor".equals(action)) {
      batteryChangeNotifier.send(ProtocolMessageId.BATTERY_CHANGE,
          DiagnosticReporter.joinFields(new String[]{"end", "Listening"}));
      batteryChangeNotifier.logBatteryLevel(this.getApplicationContext());
    }

    // Take the configuration from the intent when the provider has none yet
    final ServiceConfigurationHolder configurationProvider = getConfigurationProvider();
    // The intent's configuration is used only when a provider exists and holds none; a
    // configuration already in the provider is never overwritten.
    if (configurationProvider != null
        && Optional.ofNullable(configurationProvider.configuration).isAbsent()) {
      ServiceConfigurationHolder.logger.error("ConfigurationProvider#extractConfigurationFromIntentIfAbsent: "
          + "No configuration in provider. Extracting configuration from intent");
      final Optional<ConfigSource> intentConfiguration =
          ConfigurationIntentConverter.fromIntent(initialIntent);
      if (intentConfiguration.isPresent()) {
        ServiceConfigurationHolder.logger.debug("ConfigurationProvider#extractConfigurationFromIntentIfAbsent: "
            + "Using configuration from intent");
        configurationProvider.setConfiguration(intentConfiguration.get());
      } else {
        ServiceConfigurationHolder.logger.debug("ConfigurationProvider#extractConfigurationFromIntentIfAbsent: "
            + "No configuration in intent");
      }
    }
    // processIntent sees the flag's value from before this start.
    final Intent intent = processIntent(initialIntent, wakefulWorkPendingOrExecuting);

    // An identity comparison: the variable is true when processIntent hands back the same object.
    // The log prints its negation.
    final boolean skip = intent == initialIntent;
    wakefulWorkLogger.log(this,
        "ReschedulingWakefulService#onStart " + " " + IntentDescriber.describe(
            initialIntent) + " skip=" + !skip);

    if (skip) {
      logger.debug("ReschedulingWakefulService#onStart  set wakefulWorkPendingOrExecuting "
          + wakefulWorkPendingOrExecuting + " true");
      wakefulWorkPendingOrExecuting = true;
    }

    // The intent returned by processIntent, not the original, is what WakefulIntentService queues
    // for doWakefulWork on its worker thread.
    super.onStart(intent, startId);
    logger.info("LEAVE ReschedulingWakefulService#onStart " + "action="
        + initialIntent.getAction() + " startId="
        + startId + ",service instance =" + this.hashCode() + " skip=" + !skip);
  }

  /**
   * The service work depending to the trigger and scheduled alarm.
   */
  @Override
  protected final void doWakefulWork(final Intent rawIntent) {
    // Intent does not override equals, so the first test is identity; the action test also catches
    // copies that carry the "null_intent" action.
    final boolean skip = nullIntent.equals(rawIntent) || (rawIntent != null && nullIntent
        .getAction().equals(rawIntent.getAction()));
    wakefulWorkLogger.log(this,
        "ReschedulingWakefulService#doWakefulWork  " + IntentDescriber.describe(rawIntent) + " " +
            "skip="
            + skip);

    if (skip) {
      logger.debug("SKIP ReschedulingWakefulService#doWakefulWork "
          + "NULL_INTENT" + " " + rawIntent.getStringExtra("id"));
      return;
    }

    logger.info("ENTER ReschedulingWakefulService#doWakefulWork " + rawIntent
        .getStringExtra("id") + "action=" + rawIntent.getAction());

    final Optional obdAdapterId;
    // An adapter id is produced only for "wake-up-by-adapter" intents carrying the device-name
    // extra; every other case passes an absent Optional.
    if ("wake-up-by-adapter".equals(rawIntent.getAction())) {
      final String deviceName = rawIntent.getExtras()
          .getString("adapter_extra_device_name");
      if (deviceName != null) {
        obdAdapterId = Optional.of(deviceName);
      } else {
        logger.error("ReschedulingWakefulService#getObdAdapterId is null");
        obdAdapterId = Optional.Absent.empty();
      }
    } else {
      obdAdapterId = Optional.Absent.empty();
    }
    logger.info("ReschedulingWakefulService#doWakefulWork: " + obdAdapterId);

    // Catching Throwable, Errors included, lets the next wake-up trigger still be armed when the
    // service work fails.
    try {
      doServiceWork(obdAdapterId);
    } catch (Throwable e) {
      logger.error(
          "ReschedulingWakefulService#doWorkAndCatchExceptions while running service work",
          e);
    }

    logger.info("ENTER ReschedulingWakefulService#runMethodActivateNextWakeUpTriggerInMainThread");
    // The choice of the next trigger runs on the main thread, and doWakefulWork returns without
    // waiting for it.
    MainThreadExecutor2.mainThread.execute(new Runnable() {
      @Override
      public void run() {
        // The trigger is read only after doServiceWork has finished, so it reflects any state that
        // the work changed.
        final DiagnosisWakeUpTrigger trigger = getDiagnosisWakeUpTrigger();
        switch (trigger) {
          case NO_TRIGGER:
            break;
          case OBD_ADAPTER_TRIGGER:
            logger.info("ReschedulingWakefulService#activateNextWakeUpTrigger"
                + " setting next alarm aborted. Diagnosis wait passive for connecting OBD adapter.");
            break;
          case TIME_TRIGGER: {
            boolean alarmSet = false;
            logger.info("ENTER " + "ReschedulingWakefulService#calculateAndSetAlarm");
            final Optional<Long> maybeDelayMilliseconds = getWakeUpDelay();
            if (maybeDelayMilliseconds.isPresent()) {
              // A zero delay goes to the subclass's rescheduleWakeUp instead of an alarm. alarmSet
              // stays false, so no "begin Pausing" event is sent.
              if (maybeDelayMilliseconds.get() == 0) {
                rescheduleWakeUp();
              } else {
                final long delayMilliseconds = maybeDelayMilliseconds.get();
                // A negative delay throws IllegalArgumentException here, on the main thread,
                // before the pending flag is cleared.
                Validate.isTrue(delayMilliseconds >= 0);
                new AlarmMethodResolver(ReschedulingWakefulService.this);
                // With "postDelayed", no AlarmManager alarm is set; the delay travels as an
                // alarm-interval message over the bound connection.
                final boolean alarmUsingPostDelayed =
                    "postDelayed".equals(AlarmMethodResolver.resolveAlarmMethod(getConfiguration()));
                if (alarmUsingPostDelayed) {
                  MessageServiceConnection.logger.info(
                      "MessageServiceConnection#sendAlarmMessage: alarmIntervalMs=" + delayMilliseconds);
                  messageServiceConnection.sendMessage(
                      ServiceMessages.createAlarmIntervalMessage(delayMilliseconds),
                      "MessageServiceConnection#sendAlarmMessage: ");
                } else {
                  // The PendingIntent targets receiverClass with the ServiceAlarm action that
                  // onStart recognises. Building it with FLAG_CANCEL_CURRENT replaces any earlier
                  // alarm intent.
                  final PendingIntent pendingIntent = PendingIntentCreator.createBroadcastPendingIntent(
                      getApplicationContext(), receiverClass, getConfiguration(),
                      "com.caltelix.cc.aftermarket.app.android.internal.framework.services.ServiceAlarm");
                  final AlarmMethodResolver alarmMethodResolver = new AlarmMethodResolver(
                      ReschedulingWakefulService.this);
                  final String scheduleMethod = AlarmMethodResolver.resolveAlarmMethod(getConfiguration());
                  final AlarmManagerWrapper alarmManagerWrapper = alarmMethodResolver.alarmManagerWrapper;
                  if ("setExact".equals(scheduleMethod)) {
                    // Elapsed-realtime timing is immune to wall-clock changes; with the clock at
                    // 1000000 and a delay of 900000, the alarm is due at 1900000.
                    final long triggerAtMillis = SystemClock.elapsedRealtime() + delayMilliseconds;
                    if (AndroidApiLevel.isIdleAlarmSupported()) {
                      alarmManagerWrapper.getAlarmManager().setExactAndAllowWhileIdle(
                          AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAtMillis, pendingIntent);
                    } else {
                      alarmManagerWrapper.getAlarmManager().setExact(
                          AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAtMillis, pendingIntent);
                    }
                  } else if ("setAlarmClock".equals(scheduleMethod)) {
                    if (AndroidApiLevel.isAlarmClockSupported()) {
                      final PendingIntent showIntent = PendingIntent.getBroadcast(alarmManagerWrapper.context, 0,
                          new Intent("com.caltelix.cc.aftermarket.app.android.internal.framework.androidimpl.compat.SHOW_INTENT"),
                          PendingIntent.FLAG_CANCEL_CURRENT);
                      // AlarmClockInfo takes wall-clock time, so this branch adds the delay to
                      // currentTimeMillis rather than to elapsedRealtime.
                      final long triggerAtWallClock = System.currentTimeMillis() + delayMilliseconds;
                      final AlarmManager.AlarmClockInfo alarmClockInfo =
                          new AlarmManager.AlarmClockInfo(triggerAtWallClock, showIntent);
                      alarmManagerWrapper.getAlarmManager().setAlarmClock(alarmClockInfo, pendingIntent);
                    } else {
                      final long triggerAtMillis = SystemClock.elapsedRealtime() + delayMilliseconds;
                      alarmManagerWrapper.getAlarmManager().set(
                          AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAtMillis, pendingIntent);
                    }
                  } else {
                    // Any other method string, unrecognised ones included, gets an inexact alarm,
                    // which is allowed while idle where supported.
                    final long triggerAtMillis = SystemClock.elapsedRealtime() + delayMilliseconds;
                    if (AndroidApiLevel.isIdleAlarmSupported()) {
                      alarmManagerWrapper.getAlarmManager().setAndAllowWhileIdle(
                          AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAtMillis, pendingIntent);
                    } else {
                      alarmManagerWrapper.getAlarmManager().set(
                          AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAtMillis, pendingIntent);
                    }
                  }
                }

                new AlarmMethodResolver(ReschedulingWakefulService.this);
                final String alarmMethod = AlarmMethodResolver.resolveAlarmMethod(getConfiguration());
                // Set true on both paths, including the postDelayed send, whether or not the
                // message actually reached the service.
                alarmSet = true;
                final String logInfo = "ReschedulingWakefulService#scheduleBroadcast:" +
                    " for " + receiverClass.getSimpleName()
                    + " in " + delayMilliseconds + " ms #ID postDelayed=" + alarmUsingPostDelayed +
                    " alarmMethod="
                    + alarmMethod;
                logger.info(logInfo);
              }
            } else {
              logger.info("ReschedulingWakefulService#calculateAndSetAlarm"
                  + ": calculated delay not present. No alarm set.");
            }

            // Cleared whether or not an alarm was set, but only in this branch; the other triggers
            // leave the flag as it was.
            wakefulWorkPendingOrExecuting = false;
            logger.info("LEAVE " + "ReschedulingWakefulService#calculateAndSetAlarm"
                + " result=" + alarmSet);
            // "begin Pausing" is reported only when an alarm was set, and pairs with the "end
            // Pausing" sent when the ServiceAlarm action arrives.
            if (alarmSet) {
              batteryChangeNotifier.logBatteryLevel(ReschedulingWakefulService.this.getApplicationContext());
              batteryChangeNotifier.send(ProtocolMessageId.BATTERY_CHANGE,
                  DiagnosticReporter.joinFields(new String[]{"begin", "Pausing"}));
            }
            break;
          }
          case MOVEMENT_TRIGGER: {
            batteryChangeNotifier.logBatteryLevel(ReschedulingWakefulService.this.getApplicationContext());
            batteryChangeNotifier.send(ProtocolMessageId.BATTERY_CHANGE,
                    DiagnosticReporter.joinFields(new String[]{"begin", "Listening"}));

            // Sending diagnosis sleep message to foreground service
            final Optional<ConfigSource> configuration = getConfiguration();
            // Each of the four reads builds a fresh AdapterConfig from the same optional
            // configuration, falling back to builder defaults when it is absent.
            final long motionDetectionActivationDelay = MessageServiceConnection
                .createDiagnosisConfig(configuration).getMotionDetectionActivationDelayMillis();
            final float significantMovementDelta = MessageServiceConnection
                .createDiagnosisConfig(configuration).getSignificantMovementDelta();
            final int significantMovementSampleSize = MessageServiceConnection
                .createDiagnosisConfig(configuration).getSignificantMovementSampleSize();
            final int significantMovementTriggerSize = MessageServiceConnection
                .createDiagnosisConfig(configuration).getSignificantMovement();
            MessageServiceConnection.logger.info(
                "MessageServiceConnection#sendDiagnosisSleepMessage: motionDetectionActivationDelay="
                    + motionDetectionActivationDelay + ", significantMotionDelay=" + significantMovementDelta);
            // The message carries activation delay, movement delta, sample size and trigger size
            // in that order. It is dropped with a warning if the service is not yet connected.
            messageServiceConnection.sendMessage(
                ServiceMessages.createMotionDetectionMessage(
                    motionDetectionActivationDelay,
                    significantMovementDelta,
                    significantMovementSampleSize,
                    significantMovementTriggerSize),
                "MessageServiceConnection#sendDiagnosisSleepMessage: ");

            logger.info("ReschedulingWakefulService#activateNextWakeUpTrigger"
                + " setting next alarm aborted. Diagnosis sleep message sent.");
            break;
          }
          default:
            // Reached only for enum values not listed above.
            logger.error("ReschedulingWakefulService#activateNextWakeUpTrigger"
                + " unexpected DiagnosisWakeUpTrigger" + trigger);
            break;
        }

        wakefulWorkLogger.log(ReschedulingWakefulService.this,
            "ReschedulingWakefulService#activateNextWakeUpTrigger" + " trigger=" + trigger);
      }
    });
    logger.info("LEAVE ReschedulingWakefulService#runMethodActivateNextWakeUpTriggerInMainThread");
    logger.debug("LEAVE ReschedulingWakefulService#doWakefulWork " + rawIntent
        .getStringExtra("id") + "action=" + rawIntent.getAction());
  }

  /**
   * processes intent
   */
  protected abstract Intent processIntent(Intent intent, boolean pendingOrExecuting);

  /**
   * gets actual Adapter Configuration
   */
  protected final Optional<ConfigSource> getConfiguration() {
    final ServiceConfigurationHolder configurationProvider = getConfigurationProvider();
    // Absent both when there is no provider and when the provider holds no configuration.
    return configurationProvider != null ?
        Optional.ofNullable(configurationProvider.configuration)
        : (Optional<ConfigSource>) (Optional) Optional.Absent.empty();
  }

  protected abstract ServiceConfigurationHolder getConfigurationProvider();

  /**
   * Dispatches the diagnosis service steps.
   */
  protected abstract void doServiceWork(Optional<String> obdAdapterId);

  protected abstract DiagnosisWakeUpTrigger getDiagnosisWakeUpTrigger();

  /**
   * A delay in milliseconds: absent means no alarm is set, and zero hands over to
   * rescheduleWakeUp.
   */
  protected abstract Optional<Long> getWakeUpDelay();

  public abstract void rescheduleWakeUp();

  protected abstract TriggeredProcess getDiagnosisStateStore();
}
