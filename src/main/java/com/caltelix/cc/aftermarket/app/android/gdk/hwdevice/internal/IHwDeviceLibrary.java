package com.caltelix.cc.aftermarket.app.android.gdk.hwdevice.internal;

import com.sun.jna.Library;

/**
 * JNA binds these methods to native functions of the same names. Enum values cross as ordinals, so
 * the Java enum orders must match the native ones.
 */
public interface IHwDeviceLibrary extends Library {

  /**
   * Returns the <<ordinal>> of the Enum value.
   */
  int getQosStateOrdinal();

  /**
   * Returns the <<ordinal>> of the Enum value.
   */
  int getReasonOrdinal();

  int start(String partMuName, SessionMasterKeyProviderCallback smkCallback);

  /**
   * Forces the hardware device instance to stop. No more communiction possible. Device can be
   * started again.
   */
  void stop();

  /**
   * Sets the <<ordinal>> of the Enum value.
   *
   * @param reasonOrdinal
   *     the <<ordinal>> of the Enum value to set.
   */
  void setReasonOrdinal(int reasonOrdinal);

  /**
   * Returns the <<ordinal>> of the Enum value.
   */
  int checkStateOrdinal();

  int removeNotConnectedBoundedDevices();

  int removeAllBoundedDevices();

  /**
   * Keep the callback object strongly referenced, since JNA frees its native stub once it is
   * garbage collected.
   */
  void registerStateListenerCallback(StateListenerCallback stateListenerCallback);

}
