package com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.exception;

/**
 * The device has no network connection.
 */
public class NoNetworkException extends AdapterConfigurationException {

    public NoNetworkException() {
        super("Network is unavailable");
    }
}
