/*
 * Static helpers that start, stop, bind and look up Android services by class. startService and
 * stopService first call isServiceRunning, which scans the ActivityManager's running-service list
 * for a matching class name. A start is therefore skipped when the service already runs, and a
 * stop is skipped when it does not. Both binding calls pass flags 0, so they attach to a service
 * that a start call keeps alive rather than creating one.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.services;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import com.caltelix.cc.aftermarket.app.android.framework.c.ConfigSource;
import com.caltelix.cc.aftermarket.app.android.internal.framework.androidimpl.SystemServices;
import com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.servicesupport.ForegroundNotificationCreator;

import org.apache.commons.lang3.Validate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ServiceUtil
{
    private static final Logger logger = LoggerFactory.getLogger("carla-fw-status------");

    public static boolean isServiceRunning(Context context, Class<?> serviceClass)
    {
        Validate.notNull(context);
        Validate.notNull(serviceClass);

        ActivityManager manager = SystemServices.getSystemService(context, Context.ACTIVITY_SERVICE, ActivityManager.class);
        final String serviceName = serviceClass.getName();
        // Integer.MAX_VALUE asks for the whole list so no running service is cut off; the first
        // entry whose class name equals serviceClass's fully qualified name ends the scan.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE))
        {
            if (serviceName.equals(service.service.getClassName()))
            {
                logger.info("ServiceUtil#isServiceRunning" + serviceName + " is running.");
                return true;
            }
        }

        logger.info("ServiceUtil#isServiceRunning" + serviceName + " is not running.");
        return false;
    }

    /**
     * Returns true only when this call sent the start and the bind; false means the service was
     * already running and nothing was sent, and serviceConnection was not even null-checked.
     */
    public static boolean startService(Context context, ConfigSource configSource, Class<?> serviceClass, ServiceConnection serviceConnection)
    {
        if (!isServiceRunning(context, serviceClass))
        {
            Validate.notNull(serviceConnection);

            logger.info("ServiceUtil#startService " + serviceClass.getName() + " with " + serviceConnection);

            final Intent intent = ForegroundNotificationCreator.createIntent(context, configSource, serviceClass);
            context.startService(intent);

            // The bind comes after startService because flag 0 does not create the service; the
            // connection is delivered once the started service is up.
            context.bindService(intent, serviceConnection, 0);
            return true;
        }
        return false;
    }

    public static void stopService(Context context, Class<?> serviceClass)
    {
        logger.info("ServiceUtil#stopService " + serviceClass.getName());

        if (isServiceRunning(context, serviceClass))
        {
            Intent intent = new Intent(context, serviceClass);
            context.stopService(intent);
        }
    }

    public static void bindServiceConnection(Context context, Class<?> serviceClass, ServiceConnection serviceConnection)
    {
        Validate.notNull(context);
        Validate.notNull(serviceClass);
        Validate.notNull(serviceConnection);

        logger.info("ServiceUtil#bindServiceConnection " + serviceClass.getName() + " with " + serviceConnection);
        final Intent intent = new Intent(context, serviceClass);
        context.bindService(intent, serviceConnection,  0);
    }
}
