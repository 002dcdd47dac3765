package com.caltelix.cc.aftermarket.app.gdkbt;

/**
 * Result states of the Bluetooth communication calls. The native side receives {@link #code}.
 */
public enum BtCommState {
    SUCCESS(0),
    FAILURE(-1),
    NO_ADAPTER(-2),
    DISCOVERY_IN_PROGRESS(-3),
    DEVICE_NOT_FOUND(-4),
    SOCKET_CREATE_FAILED(-5),
    CONNECT_FAILED(-6),
    TIMEOUT(-7);

    /**
     * The code handed back to the native caller.
     */
    public final int code;

    BtCommState(int code) {
        this.code = code;
    }
}
