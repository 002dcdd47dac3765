/*
 * Creates the WakeUpRunnable handed out by WakeUpRunnableLocator; DefaultRunnableFactory
 * implements it.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.services.wakeup;

import android.content.Context;

public interface RunnableFactory
{
    WakeUpRunnable create(Context context, WakeUpCallback callback, SignificantMotionParams settings);
}
