/*
 * Receives hardware device changes: quality state with reason, connection attempts, adapter id.
 */
package com.caltelix.cc.aftermarket.app.android.gdk.hwdevice;

public interface IStateListener {

  void stateChanged(QosState qosState, Reason reason);

  void connectionAttempt(boolean attempt);

  void obdAdapterIdChanged(String adapterId);

}
