package com.caltelix.cc.aftermarket.app.android.gdk.hwdevice;

//********************************************************************************
//** suppress comments checking for adapter error constants, as they require a special
//** format
//checkstyle:off CommentsCheck
//********************************************************************************
public enum Reason {

  /**
   * The HwDevice is stopped.
   */
  R_STOPPED,

  /**
   * The HwDevice is at startup ready to be started and has been started.
   */
  R_STARTED,

  /**
   * The Bluetooth device was not found in the BT stack.
   */
  R_NAME_NOT_FOUND,

  /**
   * The Bluetooth device didn't respond the Bluetooth connection stack ping test.
   */
  R_NO_PING,

  /**
   *
   * Wrong PartMu software version on Bluetooth device.
   */
  R_WRONG_PARTMU_VERSION,

  /**
   * The Bluetooth radio is not active.
   */
  R_BT_NOT_AKTIVE,

  /**
   * The Bluetooth device has disappeared.
   */
  R_DEVICE_DISAPPEARED,

  /**
   * The Bluetooth Device does not support the Serial Port Profile.
   */
  R_DEVICE_NO_SPP,

  /**
   * The Bluetooth device is not connectable.
   */
  R_NOT_CONNECTABLE,

  /**
   * Illegal state in BT discovery.
   */
  R_ILLEGAL_STATE_BT_DISCOVERY,

  /**
   * Connection attempt had a timeout.
   */
  R_CONNECT_TIMEOUT,

  /**
   * SMK not available.
   */
  R_SMK_NOT_AVAILABLE,

  /**
   * ERROR_NO_AUTHENTICATION(0x01). The PartMu has noticed that there is no authentication.
   */
  R_ADAPTER_ERROR_NO_AUTHENTICATION_01,//SUPPRESS CHECKSTYLE

  /**
   * ERROR_AUTHENTICATION_FAILED(0x02). The PartMU has noticed an authentication failed error.
   */
  R_ADAPTER_ERROR_AUTHENTICATION_FAILED_02,//SUPPRESS CHECKSTYLE

  /**
   * ERROR_ADC_SELFTEST_ERROR(0x03). Adc selftest error.
   */
  R_ADAPTER_ERROR_ADC_SELFTEST_ERROR_03,//SUPPRESS CHECKSTYLE

  /**
   * ERROR_MAC_ERROR(0x04). The PartMU has noticed an mac error.
   */
  R_ADAPTER_ERROR_MAC_ERROR_04,//SUPPRESS CHECKSTYLE

  /**
   * ERROR_SELFTEST_ERROR(0x05). The PartMo cannot recover the error with its selftest Function.
   */
  R_ADAPTER_ERROR_SELFTEST_ERROR_05,//SUPPRESS CHECKSTYLE

  /**
   * ERROR_INVALID_MAC_MAPPING(0x11). The invalid mac mapping error occurred on the PartMu.
   */
  R_ADAPTER_ERROR_INVALID_MAC_MAPPING_11,//SUPPRESS CHECKSTYLE

  /**
   * ERROR_BT_RX_OVERFLOW(0x18). The Bluetooth rx buffer overflow error has occurred.
   */
  R_ADAPTER_ERROR_BT_RX_OVERFLOW_18,//SUPPRESS CHECKSTYLE

  /**
   * ERROR_CAN_OFF(0x21). The can off error has occurred.
   */
  R_ADAPTER_ERROR_CAN_OFF_21,//SUPPRESS CHECKSTYLE

  /**
   * ERROR_BT_TX_OVERFLOW(0x30). The Bluetooth tx overflow error has occurred.
   */
  R_ADAPTER_ERROR_BT_TX_OVERFLOW_30,//SUPPRESS CHECKSTYLE

  /**
   * ERROR_CAN_RX_OVERFLOW(0x31). The can rx overflow error has occurred.
   */
  R_ADAPTER_ERROR_CAN_RX_OVERFLOW_31,//SUPPRESS CHECKSTYLE

  /**
   * ERROR_CAN_TX_OVERFLOW(0x32). The can tx overflow error has occurred.
   */
  R_ADAPTER_ERROR_CAN_TX_OVERFLOW_32,//SUPPRESS CHECKSTYLE

  /**
   * BUS_ERROR(0x35). A bus error has occured.
   */
  R_BUS_ERROR_35,//SUPPRESS CHECKSTYLE
}
//checkstyle:on CommentsCheck
