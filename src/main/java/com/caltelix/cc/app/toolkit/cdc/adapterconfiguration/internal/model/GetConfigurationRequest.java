package com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.internal.model;

import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.model.AdapterConfigurationDeviceDescriptor;

/**
 * Asks ACS for the configuration of a device. Version and externalID name the configuration that
 * is installed; empty ones ask for a configuration regardless.
 */
public class GetConfigurationRequest extends AdapterConfigurationDeviceDescriptor {

    private String version;
    private String externalID;

    public String getVersion() {
        return version;
    }

    public void setVersion(final String version) {
        this.version = version;
    }

    public String getExternalID() {
        return externalID;
    }

    public void setExternalID(final String externalID) {
        this.externalID = externalID;
    }

    @Override
    public String toString() {
        return super.toString() + "{version=" + version + ", externalID=" + externalID + "}";
    }
}
