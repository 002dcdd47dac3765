package com.caltelix.cc.aftermarket.app.android.gdk.hwdevice;

/**
 * The native library reports this state as an ordinal, so the constant order must stay fixed.
 */
public enum QosState {

  /**
   * The communication with the hardware is not running.
   */
  QOS_STOPPED,

  /**
   * The communication with the hardware is good.
   */
  QOS_GOOD,

  /**
   * The communication with the hardware is weak.
   */
  QOS_WEAK,

  /**
   * The communication with the hardware is bad.
   */
  QOS_BAD
}
