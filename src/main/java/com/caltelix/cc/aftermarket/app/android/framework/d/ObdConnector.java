package com.caltelix.cc.aftermarket.app.android.framework.d;

import com.caltelix.cc.aftermarket.app.android.framework.b.a.ServerConfig;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclediagnosis.ConnectionStatus;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclediagnosis.DiagnosisItem;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclediagnosis.ObdConnectionException;

/**
 * Provides obd adapter session to framework consumers.
 */
public interface ObdConnector {

    /**
     * Returns current vehicle diagnosis.
     *
     * @return vehicle diagnosis
     */
    DiagnosisItem getDiagnosisSession();

    /**
     * Returns current bluetooth adapter connection status.
     * @return bluetooth adapter connection status
     */
    ConnectionStatus getAdapter();

    /**
     * Instructs framework to connect adapter using the given configuration.
     * @param serverConfig defines configuration properties for communication with the backend server
     * @param scanDevices instructs bluetooth adapter to enable scanning
     * @return bluetooth adapter mac address
     * @throws ObdConnectionException if the adapter connection fails
     */
    String connectAdapter(final ServerConfig serverConfig, final boolean scanDevices)
            throws ObdConnectionException;
}
