/*
 * Maps each Bluetooth adapter connection outcome to a fixed integer error code, which the
 * constructor stores and which is read through the public errorCode field or getErrorCode.
 * NO_PROBLEM alone carries 0, and every other code lies between 600 and 646, with gaps such as 612
 * to 617.
 */
package com.caltelix.cc.aftermarket.app.android.framework.vehiclediagnosis;

/**
 * Connection problem enum.
 */
public enum ConnectionProblem {
    NO_PROBLEM(0),
    DEVICE_NOT_PAIRED(600),
    NO_PING(601),
    WRONG_PARTMU_VERSION(602),
    BLUETOOTH_DISABLED(603),
    DEVICE_DISAPPEARED(604),
    DEVICE_NO_SPP(605),
    NOT_CONNECTABLE(606),
    ILLEGAL_STATE_BT_DISCOVERY(607),
    CONNECT_TIMEOUT(608),
    NO_BLUETOOTH_AVAILABLE(609),
    UNKNOWN(610),
    SMK_NOT_AVAILABLE(611),
    /**
     * From here through BUS_ERROR_35, each code is 600 plus the name's numeric suffix; for
     * example, suffix 21 gives 621.
     */
    ADAPTER_ERROR_BT_RX_OVERFLOW_18(618),
    ADAPTER_ERROR_CAN_OFF_21(621),
    ADAPTER_ERROR_BT_TX_OVERFLOW_30(630),
    ADAPTER_ERROR_CAN_RX_OVERFLOW_31(631),
    ADAPTER_ERROR_CAN_TX_OVERFLOW_32(632),
    BUS_ERROR_35(635),
    ADAPTER_ERROR_NO_AUTHENTICATION_01(641),
    ADAPTER_ERROR_AUTHENTICATION_FAILED_02(642),
    ADAPTER_ERROR_ADC_SELFTEST_ERROR_03(643),
    ADAPTER_ERROR_MAC_ERROR_04(644),
    ADAPTER_ERROR_SELFTEST_ERROR_05(645),
    ADAPTER_ERROR_INVALID_MAC_MAPPING_11(646);

    /** error code */
    public final int errorCode;

    private ConnectionProblem(final int errorCode) {
        this.errorCode = errorCode;
    }

    public final int getErrorCode() {
        return errorCode;
    }
}
