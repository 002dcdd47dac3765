/*
 * Looks up the platform sensor manager from a context, fetches the default sensor for one sensor
 * type, and creates a SignificantMotionSensorListener bound to the same context; all three are
 * exposed as public final fields.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.services.motion;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.caltelix.cc.aftermarket.app.android.internal.framework.androidimpl.SystemServices;

import org.apache.commons.lang3.Validate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class MotionSensorHub {

    public static final Logger logger = LoggerFactory.getLogger("carla-fw-status------");

    public final SignificantMotionSensorListener significantMotionListener;

    public final SensorManager sensorManager;

    public final Sensor significantMotionSensor;

    public MotionSensorHub(final Context context) {

        // A null context throws NullPointerException here, before any service lookup is attempted.
        Validate.notNull(context);

        this.sensorManager = SystemServices.getSystemService(context,
                Context.SENSOR_SERVICE,
                SensorManager.class);

        // getDefaultSensor returns null when the device has no sensor of the requested type, so
        // this field can be null.
        this.significantMotionSensor = this.sensorManager.getDefaultSensor(17); //check Sensor.java for value

        this.significantMotionListener = new SignificantMotionSensorListener(context);
    }

}
