/*
 * Default RunnableFactory, which returns a DiagnosisWakeUpRunnable that watches the accelerometer
 * with the given callback and settings.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.services.wakeup;

import android.content.Context;

final class DefaultRunnableFactory implements RunnableFactory
{
    @Override public final WakeUpRunnable create(Context context, WakeUpCallback callback, SignificantMotionParams settings)
    {
        return new DiagnosisWakeUpRunnable(context, callback, settings);
    }
}
