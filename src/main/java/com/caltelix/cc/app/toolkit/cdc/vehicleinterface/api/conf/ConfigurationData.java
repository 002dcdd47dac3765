package com.caltelix.cc.app.toolkit.cdc.vehicleinterface.api.conf;

/**
 * Configuration to be installed on the vehicle interface.
 */
public interface ConfigurationData {

    byte[] getData();
}
