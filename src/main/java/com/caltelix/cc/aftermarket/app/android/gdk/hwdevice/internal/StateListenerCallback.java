/*
 * Bridges a JNA callback to an IHwDevice: the native side reports a reason as an integer, which
 * becomes a Reason constant and is forwarded to the device given at construction.
 */
package com.caltelix.cc.aftermarket.app.android.gdk.hwdevice.internal;

import com.sun.jna.Callback;
import com.caltelix.cc.aftermarket.app.android.gdk.hwdevice.IHwDevice;
import com.caltelix.cc.aftermarket.app.android.gdk.hwdevice.Reason;

import java.util.logging.Logger;

public final class StateListenerCallback implements Callback {

  private static final Logger LOGGER = Logger.getLogger(IHwDevice.GLOG_TAG);
  private static final String CLASS_NAME = "StateListenerCallback";

  private final IHwDevice hwDevice;

  public StateListenerCallback(IHwDevice hwDeviceInput) {

    hwDevice = hwDeviceInput;
    LOGGER.info(CLASS_NAME + "#ctor: hwDevice=" + Integer.toHexString(hwDevice.hashCode()));
  }

  public void notifyReasonChanged(final int ordinal) {

    // The ordinal indexes Reason in declaration order (0 gives R_STOPPED, 1 gives R_STARTED); an
    // out-of-range number throws ArrayIndexOutOfBoundsException.
    Reason reason = Reason.values()[ordinal];
    LOGGER.info(CLASS_NAME + "#notifyReasonChanged " + reason);

    hwDevice.notifyReasonChanged(reason);
  }
}
