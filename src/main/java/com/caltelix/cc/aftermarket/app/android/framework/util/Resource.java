package com.caltelix.cc.aftermarket.app.android.framework.util;

/**
 * A framework resource whose changes are sent to listeners.
 */
public interface Resource extends BluetoothEvent {
}
