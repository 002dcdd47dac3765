package com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.workflow;

/**
 * A {@link NamedFlag} that is set before the application connects to the obd adapter.
 */
public final class BluetoothConnectAction extends NamedFlag {
    /**
     * Repeatable step token passed to beforeStep before each connect attempt.
     */
    private static final String TOKEN = "BLUETOOTH_CONNECT_ACTION";

    public BluetoothConnectAction() {
        super(TOKEN, true);
    }
}
