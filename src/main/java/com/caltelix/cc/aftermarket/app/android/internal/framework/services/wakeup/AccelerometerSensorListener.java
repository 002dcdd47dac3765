/*
 * Feeds each accelerometer event into a SignificantMovementDetector built from the given settings.
 * On the first reading the detector confirms, it fires the wake-up callback and removes itself
 * from the SensorManager. DiagnosisWakeUpRunnable registers it and also calls its unregister from
 * cleanUp.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.services.wakeup;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.caltelix.cc.aftermarket.app.android.internal.framework.androidimpl.SystemServices;

import org.apache.commons.lang3.Validate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Sensor listener that reports a wake-up once a significant movement has been detected.
 */
final class AccelerometerSensorListener implements SensorEventListener
{
    private static final Logger logger = LoggerFactory.getLogger("carla-fw-status------");
    private final WakeUpCallback callback;
    private final SignificantMovementDetector detector;
    private final Context context;
    private final SignificantMotionParams settings;
    private final String tag;

    AccelerometerSensorListener(Context context, WakeUpCallback callback, SignificantMotionParams settings)
    {
        this.context = Validate.notNull(context);
        this.callback = Validate.notNull(callback);
        this.settings = settings;
        tag = " [#instance=" + Integer.toHexString(this.hashCode()) + "]"; // Identifies the object instance in log output.
        // The detector keeps the previous reading and a rolling result history across events, so
        // readings from one registration build on each other; settings is not null-checked here,
        // but the detector reads its historySize at once.
        detector = new SignificantMovementDetector(this.settings);
        logger.debug("AccelerometerSensorListener#ctor" + tag);
    }

    @Override public final void onSensorChanged(SensorEvent event)
    {
        logger.debug("AccelerometerSensorListener#onSensorChanged" + tag);
        boolean significantMovementDetected = detector.isSignificantMovement(event.values);
        if (significantMovementDetected)
        {
            callback.onWakeUp();
            // The callback runs first and the unregister second, so the wake-up is reported before
            // the listener stops receiving readings.
            unregister();
        }
    }

    final void unregister()
    {
        logger.debug("AccelerometerSensorListener#unregister" + tag);
        SensorManager sensorManager = SystemServices.getSystemService(context, Context.SENSOR_SERVICE, SensorManager.class);
        // unregisterListener with only the listener removes it from every sensor it was registered
        // for, so no further readings reach the detector.
        sensorManager.unregisterListener(this);
    }

    @Override public final void onAccuracyChanged(Sensor sensor, int accuracy)
    {
        // Nothing to do here.
    }
}
