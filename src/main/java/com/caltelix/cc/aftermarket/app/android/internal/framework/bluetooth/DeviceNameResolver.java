package com.caltelix.cc.aftermarket.app.android.internal.framework.bluetooth;

import android.content.Intent;

/**
 * Extracts the OBD adapter name from the intent relative to bluetooth state changes.
 *
 */
public interface DeviceNameResolver {
    /**
     * May return null when the intent carries no device name.
     */
    String getDeviceName(Intent intent);
}
