/*
 * Told once a wake-up is due, by movement or missing sensor.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.services.wakeup;

public interface WakeUpCallback
{
    void onWakeUp();
}
