package com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.exception;

/**
 * The downloaded configuration is the one last installed.
 */
public class ConfigurationAlreadyInstalledException extends AdapterConfigurationException {

    public ConfigurationAlreadyInstalledException() {
        super("Configuration is already installed");
    }
}
