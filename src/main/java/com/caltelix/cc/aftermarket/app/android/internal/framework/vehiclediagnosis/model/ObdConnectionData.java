/*
 * Lists OBD connection outcomes as constants that each answer both ConnectionInfo2 questions. The
 * two constructors set the pair. NOT_CONNECTED and CONNECTED take a connection state and report
 * NO_PROBLEM. Every other constant takes a connection problem and reports the PROBLEM state. A
 * check of getConnectionState therefore tells whether getConnectionProblem holds a real problem.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.model;

import com.caltelix.cc.aftermarket.app.android.framework.vehiclediagnosis.ConnectionProblem;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclediagnosis.ConnectionState;

public enum ObdConnectionData implements ConnectionInfo2 {

    /**
     * State constants; each maps to the ConnectionState of the same name.
     */
    NOT_CONNECTED(ConnectionState.NOT_CONNECTED),
    CONNECTED(ConnectionState.CONNECTED),
    /**
     * Problem constants; each maps to the ConnectionProblem of the same name, so NO_PING, for
     * example, yields state PROBLEM and problem NO_PING.
     */
    DEVICE_NOT_PAIRED(ConnectionProblem.DEVICE_NOT_PAIRED),
    NO_PING(ConnectionProblem.NO_PING),
    WRONG_PARTMU_VERSION(ConnectionProblem.WRONG_PARTMU_VERSION),
    BLUETOOTH_DISABLED(ConnectionProblem.BLUETOOTH_DISABLED),
    DEVICE_DISAPPEARED(ConnectionProblem.DEVICE_DISAPPEARED),
    DEVICE_NO_SPP(ConnectionProblem.DEVICE_NO_SPP),
    NOT_CONNECTABLE(ConnectionProblem.NOT_CONNECTABLE),
    ILLEGAL_STATE_BT_DISCOVERY(ConnectionProblem.ILLEGAL_STATE_BT_DISCOVERY),
    CONNECT_TIMEOUT(ConnectionProblem.CONNECT_TIMEOUT),
    NO_BLUETOOTH_AVAILABLE(ConnectionProblem.NO_BLUETOOTH_AVAILABLE),
    UNKNOWN(ConnectionProblem.UNKNOWN),
    SMK_NOT_AVAILABLE(ConnectionProblem.SMK_NOT_AVAILABLE),
    ADAPTER_ERROR_NO_AUTHENTICATION_01(ConnectionProblem.ADAPTER_ERROR_NO_AUTHENTICATION_01),
    ADAPTER_ERROR_AUTHENTICATION_FAILED_02(ConnectionProblem.ADAPTER_ERROR_AUTHENTICATION_FAILED_02),
    ADAPTER_ERROR_ADC_SELFTEST_ERROR_03(ConnectionProblem.ADAPTER_ERROR_ADC_SELFTEST_ERROR_03),
    ADAPTER_ERROR_MAC_ERROR_04(ConnectionProblem.ADAPTER_ERROR_MAC_ERROR_04),
    ADAPTER_ERROR_SELFTEST_ERROR_05(ConnectionProblem.ADAPTER_ERROR_SELFTEST_ERROR_05),
    ADAPTER_ERROR_INVALID_MAC_MAPPING_11(ConnectionProblem.ADAPTER_ERROR_INVALID_MAC_MAPPING_11),
    ADAPTER_ERROR_BT_RX_OVERFLOW_18(ConnectionProblem.ADAPTER_ERROR_BT_RX_OVERFLOW_18),
    ADAPTER_ERROR_CAN_OFF_21(ConnectionProblem.ADAPTER_ERROR_CAN_OFF_21),
    ADAPTER_ERROR_BT_TX_OVERFLOW_30(ConnectionProblem.ADAPTER_ERROR_BT_TX_OVERFLOW_30),
    ADAPTER_ERROR_CAN_RX_OVERFLOW_31(ConnectionProblem.ADAPTER_ERROR_CAN_RX_OVERFLOW_31),
    ADAPTER_ERROR_CAN_TX_OVERFLOW_32(ConnectionProblem.ADAPTER_ERROR_CAN_TX_OVERFLOW_32),
    BUS_ERROR_35(ConnectionProblem.BUS_ERROR_35);


    private final ConnectionState connectionState;

    /**
     * Public as well as readable through getConnectionProblem; it is NO_PROBLEM for the two state
     * constants.
     */
    public final ConnectionProblem connectionProblem;

    ObdConnectionData(ConnectionState connectionState) {
        this.connectionState = connectionState;
        this.connectionProblem = ConnectionProblem.NO_PROBLEM;
    }

    /**
     * Used by every problem constant and fixes the state to PROBLEM.
     */
    ObdConnectionData(ConnectionProblem connectionProblem) {
        this.connectionState = ConnectionState.PROBLEM;
        this.connectionProblem = connectionProblem;
    }

    @Override
    public ConnectionState getConnectionState() {
        return connectionState;
    }

    @Override
    public ConnectionProblem getConnectionProblem() {
        return connectionProblem;
    }
}
