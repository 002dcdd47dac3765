package com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.exception;

/**
 * There is no downloaded configuration to install.
 */
public class NoConfigurationDownloadedException extends AdapterConfigurationException {

    public NoConfigurationDownloadedException() {
        super("No configuration has been downloaded");
    }
}
