/*
 * A Runnable that starts wake-up watching; cleanUp stops it again.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.services.wakeup;

public interface WakeUpRunnable extends Runnable
{
    void cleanUp();
}
