package com.caltelix.cc.aftermarket.app.android.framework.b;

import com.caltelix.cc.aftermarket.app.android.framework.util.BluetoothEvent;

/**
 * Defines the limits for connection attempts.
 */
public interface ConnectionLimits extends BluetoothEvent {

    /**
     * Returns the maximum number of consecutive connection attempts.
     *
     * @return the maximum number of consecutive connection attempts
     */
    int getMaxConnections();
}
