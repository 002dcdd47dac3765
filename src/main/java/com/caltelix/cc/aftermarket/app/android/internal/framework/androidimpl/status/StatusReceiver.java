/*
 * Registered by StatusRegistrar for the power, battery and Bluetooth actions; each received intent
 * is described by IntentDescriber and passed as the message to DeviceStatusLogger.log(), which
 * re-samples all status fields.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.androidimpl.status;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.caltelix.cc.aftermarket.app.android.internal.framework.util.intent.IntentDescriber;

public final class StatusReceiver extends BroadcastReceiver { // NO_UCD

  private final DeviceStatusLogger logger;

  public StatusReceiver(DeviceStatusLogger logger) {
    this.logger = logger;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    String message = "DeviceStatusLogReceiver#onReceive " + IntentDescriber.describe(intent);
    logger.log(context, message);
  }
}
