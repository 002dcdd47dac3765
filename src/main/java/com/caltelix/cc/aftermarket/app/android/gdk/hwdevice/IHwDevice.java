package com.caltelix.cc.aftermarket.app.android.gdk.hwdevice;

/**
 * Defines the interface for the external Hardware, which is used in carla for <br> communication with vehicle Buses,
 * hardware security <br> modules and timers. <br>
 */
public interface IHwDevice {

  //Tags for the carlalogger
  String GLOG_TAG = "carla-gdkjava-------";
  /**
   * GLOG_TAG also names the logger of StateListenerCallback, so renaming it moves those log lines.
   */
  String STATUS_TAG = "carla-fw-status------";

  /**
   * Quality assessment of the connection state.
   */
  QosState getQosState();

  /**
   * Starts the HwDevice instance.
   *
   * @param btAdapterName
   *     the Bluetooth adapter name
   * @param provider
   *     the session master key provider, which informs the device
   *     about the current session master key used for this connection
   * @return the reason for the state transitions
   */
  Reason start(String btAdapterName, ISessionMasterKeyProvider provider);

  /**
   * Stops the HwDevice instance.
   */
  void stop();

  Reason getReason();

  void setReason(Reason reason);

  /**
   * Checks for the state of the HwDevice and its components like HSM
   *
   * @return check result
   */
  Reason checkState();

  HwDeviceExecutionState removeNotConnectedBoundedDevices();

  HwDeviceExecutionState removeAllBoundedDevices();

  void addStateListener(IStateListener stateListener);

  void removeStateListener(IStateListener stateListener);

  /**
   * StateListenerCallback calls this when the native library reports a new Reason ordinal.
   */
  void notifyReasonChanged(Reason reason);

  void notifyConnectionAttempt(boolean attempt);
}
