/*
 * The three Bluetooth availability states returned by getBluetoothState.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.bluetooth;

public enum BluetoothState {
    NO_BLUETOOTH_AVAILABLE, BLUETOOTH_DISABLED, BLUETOOTH_AVAILABLE
}
