package com.caltelix.cc.aftermarket.app.gdkbt;

/**
 * A failed Bluetooth communication step, carrying the state that is reported to the native caller.
 */
public final class BtException extends Exception {

    private static final long serialVersionUID = 1L;

    public final BtCommState btCommState;

    public BtException(BtCommState btCommState, String message) {
        super(message);
        this.btCommState = btCommState;
    }

    public BtException(BtCommState btCommState, String message, Throwable cause) {
        super(message, cause);
        this.btCommState = btCommState;
    }
}
