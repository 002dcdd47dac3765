/*
 * Builds a wake-up runnable through the static factory. Each call gets a fresh
 * DiagnosisWakeUpCallback on the same context, so a detected wake-up ends in a DiagnosisService
 * intent.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.services.wakeup;

import android.content.Context;

import org.apache.commons.lang3.Validate;

public final class WakeUpRunnableLocator
{
    private static RunnableFactory factory = new DefaultRunnableFactory();

    public static WakeUpRunnable create(Context context, SignificantMotionParams settings)
    {
        Validate.notNull(context);
        return factory.create(context, new DiagnosisWakeUpCallback(context), settings);
    }
}
