package com.caltelix.cc.aftermarket.app.android.framework.util;

/**
 * Listener notified on every change of a {@link BluetoothEvent} source.
 */
public interface EventListener {

    /**
     * @param event the source that changed
     */
    void onEvent(BluetoothEvent event);
}
