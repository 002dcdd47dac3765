/*
 * Reacts to a wake-up by sending the "wake-up-by-sensor" action to DiagnosisService through
 * DiagnosisServiceStarter. It then clears the pending wake-up flag in the preferences-backed
 * WakeUpPreferences.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.services.wakeup;

import android.content.Context;

import com.caltelix.cc.aftermarket.app.android.framework.a.PreferenceSettings;
import com.caltelix.cc.aftermarket.app.android.internal.framework.services.WakeUpPreferences;

import org.apache.commons.lang3.Validate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

final class DiagnosisWakeUpCallback implements WakeUpCallback
{
    private static final Logger logger = LoggerFactory.getLogger("carla-fw-intent--");
    private final Context context;
    private final WakeUpPreferences controller;

    DiagnosisWakeUpCallback(Context context)
    {
        this.context = Validate.notNull(context);
        controller = new WakeUpPreferences(new PreferenceSettings(this.context));
    }

    @Override public final void onWakeUp()
    {
        logger.info("DiagnosisWakeUpCallback#onWakeUp");
        new DiagnosisServiceStarter();
        DiagnosisServiceStarter.sendAction(context, "wake-up-by-sensor");
        // The flag is cleared only after the intent is handed off, so if sending throws, the
        // pending wake-up stays recorded.
        controller.setWakeUpPending(false);
    }
}
