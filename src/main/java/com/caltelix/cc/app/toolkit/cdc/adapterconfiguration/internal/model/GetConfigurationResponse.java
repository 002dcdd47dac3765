package com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.internal.model;

/**
 * ACS's answer to a configuration request: where to download the configuration and which one it
 * is. An empty uri means there is no update.
 */
public class GetConfigurationResponse {

    private String uri;
    private String version;
    private String externalID;

    public String getUri() {
        return uri;
    }

    public String getVersion() {
        return version;
    }

    public String getExternalID() {
        return externalID;
    }

    @Override
    public String toString() {
        return "GetConfigurationResponse{uri=" + uri + ", version=" + version + ", externalID=" + externalID + "}";
    }
}
