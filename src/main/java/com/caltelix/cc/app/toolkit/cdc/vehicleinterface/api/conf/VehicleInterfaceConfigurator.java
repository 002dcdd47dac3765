package com.caltelix.cc.app.toolkit.cdc.vehicleinterface.api.conf;

/**
 * Installs configurations on the vehicle interface.
 */
public interface VehicleInterfaceConfigurator {

    ConfigurationData createConfigurationData(byte[] data);

    /**
     * Installs the configuration; progress and the result are delivered to the listener.
     */
    void configure(ConfigurationData data, VehicleInterfaceListener listener);
}
