package com.caltelix.cc.app.toolkit.cdc.vehicleinterface.api.conf;

/**
 * Result of installing a configuration: the error code (0 for success) and the returned data.
 */
public interface VehicleInterfaceResult {

    int getErrorCode();

    byte[] getData();
}
