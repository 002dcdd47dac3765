package com.caltelix.cc.aftermarket.app.android.gdk.hwdevice;

/**
 * Supplies the session master key that the hardware device needs to open a session with the OBD
 * adapter.
 */
public interface ISessionMasterKeyProvider {

  /**
   * @param obdAdapterId
   *     the id of the adapter to connect to
   * @param passKey
   *     the pass key the adapter presented
   * @return the session master key; an empty string when no key could be had
   */
  String loadSessionMasterKey(String obdAdapterId, String passKey);
}
