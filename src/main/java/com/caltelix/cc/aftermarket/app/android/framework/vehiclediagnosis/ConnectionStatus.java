package com.caltelix.cc.aftermarket.app.android.framework.vehiclediagnosis;

import com.caltelix.cc.aftermarket.app.android.framework.util.BluetoothEvent;

/**
 * A connection status for a diagnosis context.
 */
public interface ConnectionStatus extends BluetoothEvent {

    /**
     * @return connection state
     */
    ConnectionState getState();

    /**
     * @return whether a connection is established
     */
    boolean isConnected();

    /**
     * @return diagnosis connection problem
     */
    ConnectionProblem getProblem();

    /**
     * @return error code
     */
    int getErrorCode();

    /**
     * @return device name
     */
    String getDeviceName();
}
