/*
 * Returns the name of the BluetoothDevice in an intent's EXTRA_DEVICE extra, or null when the
 * intent, the extra or the device name is absent.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;

public final class IntentDeviceNameReader implements DeviceNameResolver {

    @Override
    public String getDeviceName(Intent intent) {
        String deviceName = null;
        if (intent != null) {
            BluetoothDevice interestingDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            if (interestingDevice != null) {
                deviceName = interestingDevice.getName();
            }
        }
        return deviceName;
    }
}
