/*
 * Sends a wake-up naming a device; DiagnosisServiceStarter implements it.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.services.wakeup;

import android.content.Context;

public interface ServiceStarter
{
    void sendWakeUp(Context context, String extraDeviceName);

}
