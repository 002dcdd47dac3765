package com.caltelix.cc.aftermarket.app.android.framework.util;

/**
 * A state whose listeners can be notified on the notifying thread itself.
 */
public interface EventSource extends BluetoothEvent {

    /**
     * Adds a listener that is notified in the thread the change happens in.
     */
    void registerObserver(EventListener listener);
}
