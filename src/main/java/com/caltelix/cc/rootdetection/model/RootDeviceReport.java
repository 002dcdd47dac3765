/*
 * Gson model holding two lists of RootDeviceItem; a list absent from the JSON stays null.
 */
package com.caltelix.cc.rootdetection.model;

import com.google.gson.annotations.Expose;

import java.util.List;

public class RootDeviceReport extends RootDeviceModel {

    // Expose key
    @Expose
    public List<RootDeviceItem> devices;
    // Expose key
    @Expose
    public List<RootDeviceItem> ignoredDevices;
}
