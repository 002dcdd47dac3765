package com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.exception;

/**
 * A configuration was downloaded within the download interval.
 */
public class ConfigurationAlreadyDownloadedException extends AdapterConfigurationException {

    public ConfigurationAlreadyDownloadedException() {
        super("Configuration has already been downloaded within the download interval");
    }
}
