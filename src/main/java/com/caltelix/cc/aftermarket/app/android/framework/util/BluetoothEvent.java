package com.caltelix.cc.aftermarket.app.android.framework.util;

/**
 * A state that notifies {@link EventListener}s about its changes.
 */
public interface BluetoothEvent {

    void addObserver(EventListener listener);

    void removeObserver(EventListener listener);
}
