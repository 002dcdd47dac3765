/*
 * Builds intents aimed at DiagnosisService and hands them to WakefulIntentService.sendWakefulWork,
 * which acquires a wake lock before starting the service. sendWakeUp sends the fixed action
 * "wake-up-by-adapter" and puts the device name in the extra "adapter_extra_device_name". The
 * static sendAction sends any action without extras, which is how DiagnosisWakeUpCallback reports
 * sensor wake-ups.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.services.wakeup;

import android.content.Context;
import android.content.Intent;

import com.caltelix.cc.aftermarket.app.android.framework.services.DiagnosisService;
import com.commonsware.cwac.wakeful.WakefulIntentService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Sends wake-up intents to DiagnosisService through WakefulIntentService. It uses the application
 * context so no short-lived component context is tied to the work.
 */
public final class DiagnosisServiceStarter implements ServiceStarter
{
    private static final Logger logger = LoggerFactory.getLogger("carla-fw-status------");

    @Override
    public final void sendWakeUp(Context context, String extraDeviceName)
    {
        Context appContext = context.getApplicationContext();
        Intent wakefulIntent = new Intent(appContext, DiagnosisService.class);
        wakefulIntent.putExtra("adapter_extra_device_name", extraDeviceName);
        wakefulIntent.setAction("wake-up-by-adapter");
        WakefulIntentService.sendWakefulWork(appContext, wakefulIntent);
        logger.info("DiagnosisServiceStarter#sendWakefulWork " + "wake-up-by-adapter" + " intent delivered extraDeviceName:");
    }

    /**
     * Unlike sendWakeUp, this is static and adds no extras, so the service sees only the action
     * string.
     */
    public static void sendAction(Context context, String action)
    {
        Context appContext = context.getApplicationContext();
        Intent wakefulIntent = new Intent(appContext, DiagnosisService.class);
        wakefulIntent.setAction(action);
        WakefulIntentService.sendWakefulWork(appContext, wakefulIntent);
        logger.info("DiagnosisServiceStarter#sendWakefulWork " + action + " intent delivered");
    }
}
