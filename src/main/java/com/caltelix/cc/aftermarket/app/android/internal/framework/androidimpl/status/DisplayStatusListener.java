/*
 * Turns every display change into a DeviceStatusLogger.log() call, so the logger re-samples and
 * compares state when, for example, the screen turns on or off; StatusRegistrar registers it.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.androidimpl.status;

import android.content.Context;
import android.hardware.display.DisplayManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

final class DisplayStatusListener implements DisplayManager.DisplayListener { // NO_UCD

  private static final Logger LOG = LoggerFactory.getLogger("carla-fw-status------");

  private final Context context;

  private final DeviceStatusLogger logger;

  DisplayStatusListener(Context context, DeviceStatusLogger logger) {
    this.context = context;
    this.logger = logger;
  }

  /**
   * Additions and removals are not forwarded; only onDisplayChanged triggers a sample.
   */
  @Override
  public void onDisplayAdded(int displayId) { // NO_UCD
    // ignored
  }

  @Override
  public void onDisplayRemoved(int displayId) { // NO_UCD
    // ignored
  }

  /**
   * The display id only appears in the message; log() always reads the default display.
   */
  @Override
  public void onDisplayChanged(int displayId) {
    String message = "DeviceStatusLogDisplayListener#onDisplayChanged " + displayId;
    logger.log(context, message);
  }
}
