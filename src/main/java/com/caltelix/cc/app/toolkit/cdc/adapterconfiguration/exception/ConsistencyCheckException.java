package com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.exception;

/**
 * The configuration failed a consistency check.
 */
public class ConsistencyCheckException extends AdapterConfigurationException {

    public ConsistencyCheckException() {
        super("Consistency check failed");
    }
}
