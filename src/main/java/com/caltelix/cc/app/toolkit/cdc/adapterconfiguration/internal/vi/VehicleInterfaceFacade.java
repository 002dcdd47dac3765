package com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.internal.vi;

import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.AdapterConfigurationProgressMonitor;

/**
 * Installs a configuration through the vehicle interface.
 */
public interface VehicleInterfaceFacade {

    /**
     * @return the vehicle interface's result; failures are returned as an error response
     */
    VehicleInterfaceResponse configureVehicleInterface(byte[] configurationData,
                                                       AdapterConfigurationProgressMonitor progressMonitor);
}
