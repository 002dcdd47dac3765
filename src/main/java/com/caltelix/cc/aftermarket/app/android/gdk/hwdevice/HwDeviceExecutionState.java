package com.caltelix.cc.aftermarket.app.android.gdk.hwdevice;

/**
 * Result of the bonded-device removal calls; SUCCESS is the only non-error value.
 */
public enum HwDeviceExecutionState {

  SUCCESS,

  /**
   * Execution rejected because of wrong state.
   */
  STATE_ERROR,

  COMMUNICATION_ERROR,

  ADAPTER_ERROR
}
