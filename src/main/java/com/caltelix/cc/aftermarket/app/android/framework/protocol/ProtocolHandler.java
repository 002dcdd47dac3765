package com.caltelix.cc.aftermarket.app.android.framework.protocol;

/**
 * Interface to be implemented by protocol handlers.
 */
public interface ProtocolHandler {

}
