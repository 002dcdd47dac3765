/*
 * When run, registers an AccelerometerSensorListener on the default accelerometer, so a confirmed
 * movement triggers the callback. On a device without an accelerometer, the callback fires at once
 * instead. cleanUp stops the listening, so a later run can register afresh.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.services.wakeup;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.caltelix.cc.aftermarket.app.android.internal.framework.androidimpl.SystemServices;

import org.apache.commons.lang3.Validate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

final class DiagnosisWakeUpRunnable implements WakeUpRunnable
{
    private static final Logger logger = LoggerFactory.getLogger("carla-fw-status------");
    private final WakeUpCallback callback;
    private final Context context;
    private final SignificantMotionParams settings;
    /**
     * Set only when run found a sensor and registered a listener; cleanUp clears it, so calling
     * cleanUp twice, or before run, does nothing.
     */
    private AccelerometerSensorListener listener;

    DiagnosisWakeUpRunnable(Context context, WakeUpCallback callback, SignificantMotionParams settings)
    {
        this.context = Validate.notNull(context);
        this.callback = Validate.notNull(callback);
        this.settings = settings;
    }

    @Override public final void cleanUp()
    {
        if (listener != null)
        {
            logger.debug("DiagnosisWakeUpRunnable#cleanUp unregister listener.");
            listener.unregister();
            listener = null;
        }
    }

    @Override public final void run()
    {
        SensorManager sensorManager = SystemServices.getSystemService(context, Context.SENSOR_SERVICE, SensorManager.class);
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null)
        {
            logger.info("DiagnosisWakeUpRunnable#run: sensor available. Registering listener.");
            listener = new AccelerometerSensorListener(context, callback, settings);
            // SENSOR_DELAY_NORMAL sets how often readings arrive, and so the pace at which the
            // detector's history fills.
            sensorManager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
        else
        {
            logger.warn("DiagnosisWakeUpRunnable#run: sensor not available. Can't register listener.");
            // Without a sensor there is nothing to wait for, so the wake-up is reported
            // immediately rather than never.
            callback.onWakeUp();
        }
    }
}
