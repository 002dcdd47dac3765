/*
 * Receives messages delivered through its own Messenger and dispatches on three kinds recognised
 * by ServiceMessages: alarm interval, motion detection and OBD adapter. An alarm-interval message
 * marks an alarm as pending and posts a delayed runnable that sends a "start" action through
 * DiagnosisServiceStarter and then clears the flag. A motion-detection message registers the
 * significant-motion trigger listener once, marks a wake-up as pending, and replaces any earlier
 * wake-up runnable with a new one posted after the activation delay. An OBD-adapter message clears
 * both pending flags on the shared WakeUpPreferences and stops ForegroundService.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.services;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;

import com.caltelix.cc.aftermarket.app.android.framework.services.ForegroundService;
import com.caltelix.cc.aftermarket.app.android.internal.framework.services.wakeup.DiagnosisServiceStarter;
import com.caltelix.cc.aftermarket.app.android.internal.framework.services.wakeup.SignificantMotionParams;
import com.caltelix.cc.aftermarket.app.android.internal.framework.services.wakeup.WakeUpRunnable;
import com.caltelix.cc.aftermarket.app.android.internal.framework.services.wakeup.WakeUpRunnableLocator;
import com.caltelix.cc.aftermarket.app.android.internal.framework.services.motion.MotionSensorHub;

import org.apache.commons.lang3.Validate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Handler to receive and dispatch message from caller.
 */
public final class MessageHandler extends Handler {
  public static final Logger logger = LoggerFactory.getLogger("carla-fw-status------");
  final Context context;
  public final MotionSensorHub significantMotionHandler;
  final WakeUpPreferences statusListener;
  /**
   * Holds the most recently created wake-up runnable; it is null until the first motion-detection
   * message, and each later motion message replaces it after calling cleanUp on the previous one.
   */
  public WakeUpRunnable diagnosisWakeUpRunnable;
  public final Messenger messenger;

  public MessageHandler(final Context context, final WakeUpPreferences statusListener) {
    this.context = Validate.notNull(context);
    // Built from the already validated context field, so a null context fails in Validate before
    // MotionSensorHub ever sees it.
    this.significantMotionHandler = new MotionSensorHub(this.context);
    this.statusListener = Validate.notNull(statusListener);
    // Wraps this handler, so any client sending through this Messenger has its messages delivered
    // to handleMessage on this handler's looper.
    this.messenger = new Messenger(this);
  }

  /**
   * Handles received messages
   */
  @Override
  public final void handleMessage(final Message message) {
    logger.info("MessageHandler#handleMessage: ");

    // The checks run in order and only the first match is handled; a message matching none of them
    // still reaches super.handleMessage.
    if (ServiceMessages.isAlarmIntervalMessage(message)) {
      final long alarmInterval = ServiceMessages.getAlarmInterval(message);
      logger.info("MessageHandler#handleAlarmMessage with interval=" + alarmInterval);
      // The flag is set before posting and cleared inside the runnable after the start action is
      // sent, so with an interval of 60000 it stays true for about a minute.
      statusListener.setAlarmPending(true);
      this.postDelayed(new Runnable() {
        @Override
        public void run() {
          new DiagnosisServiceStarter();
          DiagnosisServiceStarter.sendAction(context, "start");
          statusListener.setAlarmPending(false);
        }
      }, alarmInterval);
    } else if (ServiceMessages.isMotionDetectionMessage(message)) {
      // Start significant motion detection unless the sensor is missing or already registered
      MotionSensorHub.logger.debug("SignificantMotionSensorHandler#startSignificantMotionDetection: ");
      // A null sensor means the device offers no significant-motion sensor, so nothing is
      // registered.
      if (significantMotionHandler.significantMotionSensor == null) {
        MotionSensorHub.logger.debug("SignificantMotionSensorHandler#startSignificantMotionDetection: "
            + "The significant motion sensor is not available.");
      } else if (significantMotionHandler.significantMotionListener.registered) {
        MotionSensorHub.logger.debug("SignificantMotionSensorHandler#startSignificantMotionDetection: "
            + "The significant motion sensor listener was registered.");
      } else if (significantMotionHandler.sensorManager.requestTriggerSensor(
          significantMotionHandler.significantMotionListener, significantMotionHandler.significantMotionSensor)) {
        significantMotionHandler.significantMotionListener.registered = true;
        MotionSensorHub.logger.debug("SignificantMotionSensorHandler#startSignificantMotionDetection: "
            + "The significant motion sensor listener is registered.");
      } else {
        MotionSensorHub.logger.debug("SignificantMotionSensorHandler#startSignificantMotionDetection: "
            + "Cant registering the significant motion sensor listener.");
      }
      // The parameters are read and the wake-up runnable is scheduled whatever the outcome of the
      // sensor registration above.
      final long motionDetectionActivationDelay =
          ServiceMessages.getMotionDetectionActivationDelay(message);
      final float significantMovementDelta =
          ServiceMessages.getSignificantMovementDelta(message);
      final int significantMovementSampleSize =
          ServiceMessages.getSignificantMovementSampleSize(message);
      final int significantMovementTriggerSize =
          ServiceMessages.getSignificantMovementTriggerSize(message);
      logger.info("MessageHandler#handleSleepMessage with motion detection activation delay="
          + motionDetectionActivationDelay + ", significantMovementDelta=" + significantMovementDelta
          + " significantMovementSampleSize=" + significantMovementSampleSize
          + " significantMovementTriggerSize=" + significantMovementTriggerSize
      );
      // The wake-up is marked pending before the runnable is created and posted.
      this.statusListener.setWakeUpPending(true);

      final SignificantMotionParams significantMotionParams = new SignificantMotionParams(
          significantMovementDelta, significantMovementSampleSize, significantMovementTriggerSize);
      this.logger.debug("MessageHandler#createDiagnosisWakeupRunnable");
      // The previous runnable gets its cleanUp call before the field is overwritten and its
      // reference is lost.
      this.cleanUpWakeUpRunnable();
      this.diagnosisWakeUpRunnable = WakeUpRunnableLocator.create(this.context, significantMotionParams);
      // With a delay of 30000, for example, the new runnable runs about 30 s later on this
      // handler's thread.
      this.postDelayed(this.diagnosisWakeUpRunnable, motionDetectionActivationDelay);
    } else if (ServiceMessages.isObdAdapterMessage(message)) {
      logger.info("MessageHandler#handleStopServiceMessage");
      // Both pending flags are cleared before the stop request, so they no longer read as pending
      // once the service is told to stop.
      statusListener.setAlarmPending(false);
      statusListener.setWakeUpPending(false);
      ServiceUtil.stopService(this.context, ForegroundService.class);
    }

    // Reached for every message, including ones that match none of the three kinds.
    super.handleMessage(message);
  }

  /**
   * cleans WakeUpRunnables
   */
  public final void cleanUpWakeUpRunnable() {
    this.logger.debug("MessageHandler#cleanUpWakeUpRunnable");

    // Null before any motion-detection message. The field is not cleared afterwards, so repeated
    // calls invoke cleanUp on the same runnable again.
    if (this.diagnosisWakeUpRunnable != null) {
      this.diagnosisWakeUpRunnable.cleanUp();
    }
  }
}
