/*
 * Builds and reads android.os.Message objects for three service commands, told apart by the what
 * code from MESSAGE_TYPES: alarm interval, motion detection and OBD adapter. The create methods
 * store values in the message Bundle under fixed keys. The getters read them back with defaults,
 * so a null message or a missing key still yields a value.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.services;

import android.os.Bundle;
import android.os.Message;

import java.util.concurrent.TimeUnit;

/**
 * Creates and reads service messages for alarm interval, motion detection and OBD adapter events.
 */
public final class ServiceMessages {
  /**
   * Default alarm interval.
   */
  private static final long DEFAULT_ALARM_INTERVAL_MS = TimeUnit.SECONDS.toMillis(10L);

  /**
   * Default activation delay when trigger for motion detection happens.
   */
  private static final long DEFAULT_MOTION_DELAY_MS = TimeUnit.SECONDS.toMillis(10L);

  /**
   * Message type ids: alarm interval, motion detection and OBD adapter.
   */
  static final int[] MESSAGE_TYPES = {21, 31, 41};

  static Message createAlarmIntervalMessage(long intervalMs) {
    return createMessage(MESSAGE_TYPES[0], "com.caltelix.cc.aftermarket.app.android.internal.framework.services.AlarmInterval", intervalMs);
  }

  private static Message createMessage(int messageType, String dataKey, long value) {
    // Taken from Android's shared message pool with no target handler and both arg fields zero;
    // the Bundle created below carries the payload.
    final Message message = Message.obtain(null, messageType, 0, 0);
    final Bundle data = new Bundle();
    data.putLong(dataKey, value);
    message.setData(data);
    return message;
  }

  /**
   * Only the what code is compared, so any message built with 21 counts, whatever its bundle
   * holds.
   */
  static boolean isAlarmIntervalMessage(Message msg) {
    return msg != null && msg.what == MESSAGE_TYPES[0];
  }

  static long getAlarmInterval(Message msg) {
    return readLongExtra(msg, "com.caltelix.cc.aftermarket.app.android.internal.framework.services.AlarmInterval", DEFAULT_ALARM_INTERVAL_MS);
  }

  /**
   * Getters do not check the message type. Reading the alarm interval from a motion message finds
   * no key and returns the 10000 ms default.
   */
  private static long readLongExtra(Message msg, String dataKey, long defaultValue) {
    return msg == null || msg.getData() == null ? defaultValue : msg.getData().getLong(dataKey, defaultValue);
  }

  static Message createMotionDetectionMessage(
		  long activationDelay, float movementDelta, int sampleSize, int triggerLimit ) {
    final Message msg = createMessage(
    		MESSAGE_TYPES[1], "com.caltelix.cc.aftermarket.app.android.internal.framework.services.MotionDetectionActivationDelay", activationDelay );
    // Added to the same Bundle that createMessage attached, so one message carries the delay,
    // delta, sample size and trigger limit.
    msg.getData().putFloat( "com.caltelix.cc.aftermarket.app.android.internal.framework.services.SignificantMovementDelta", movementDelta);
    msg.getData().putInt( "com.caltelix.cc.aftermarket.app.android.internal.framework.services.SignificantMovementSampleSizeKey", sampleSize);
    msg.getData().putInt( "com.caltelix.cc.aftermarket.app.android.internal.framework.services.SignificantMovementTriggerSizeKey", triggerLimit);
    return msg;
  }

  static boolean isMotionDetectionMessage(Message msg) {
    return msg != null && msg.what == MESSAGE_TYPES[1];
  }

  static long getMotionDetectionActivationDelay(Message msg) {
    return readLongExtra(msg, "com.caltelix.cc.aftermarket.app.android.internal.framework.services.MotionDetectionActivationDelay", DEFAULT_MOTION_DELAY_MS);
  }

  /**
   * Defaults when a value is absent: delta 0.5, sample size 5, trigger limit 3, and 10000 ms for
   * the activation delay.
   */
  static float getSignificantMovementDelta(Message msg) {
    return msg == null || msg.getData() == null ? 0.5f : msg.getData().getFloat( "com.caltelix.cc.aftermarket.app.android.internal.framework.services.SignificantMovementDelta", 0.5f);
  }

  static int getSignificantMovementSampleSize(Message msg) {
    return msg == null || msg.getData() == null ? 5 : msg.getData().getInt( "com.caltelix.cc.aftermarket.app.android.internal.framework.services.SignificantMovementSampleSizeKey", 5);
  }

  static int getSignificantMovementTriggerSize(Message msg) {
    return msg == null || msg.getData() == null ? 3 : msg.getData().getInt( "com.caltelix.cc.aftermarket.app.android.internal.framework.services.SignificantMovementTriggerSizeKey", 3);
  }

  /**
   * Carries no payload; the what code alone marks it as an OBD adapter event.
   */
  public static Message createObdAdapterMessage() {
	return Message.obtain(null, MESSAGE_TYPES[2], 0, 0);
  }

  static boolean isObdAdapterMessage(Message msg) {
    return msg != null && msg.what == MESSAGE_TYPES[2];

  }
}
