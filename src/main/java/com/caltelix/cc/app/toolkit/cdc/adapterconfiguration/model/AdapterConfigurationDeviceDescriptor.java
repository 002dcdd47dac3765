package com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.model;

/**
 * Identifies the device whose adapter configuration is downloaded and installed: product, group
 * (tenant), device and thing (VIN).
 */
public class AdapterConfigurationDeviceDescriptor {

    private String productID;
    private String groupID;
    private String deviceID;
    private String thingID;

    public String getProductID() {
        return productID;
    }

    public void setProductID(final String productID) {
        this.productID = productID;
    }

    public String getGroupID() {
        return groupID;
    }

    public void setGroupID(final String groupID) {
        this.groupID = groupID;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(final String deviceID) {
        this.deviceID = deviceID;
    }

    public String getThingID() {
        return thingID;
    }

    public void setThingID(final String thingID) {
        this.thingID = thingID;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{productID=" + productID + ", groupID=" + groupID
                + ", deviceID=" + deviceID + ", thingID=" + thingID + "}";
    }
}
