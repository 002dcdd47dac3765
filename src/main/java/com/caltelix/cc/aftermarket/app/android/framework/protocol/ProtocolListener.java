package com.caltelix.cc.aftermarket.app.android.framework.protocol;

/**
 * Interface to be implemented by protocol listeners.
 */
public interface ProtocolListener {
}
