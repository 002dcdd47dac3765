package com.caltelix.cc.app.toolkit.cdc.tsivehicleinterface;

import com.caltelix.cc.app.toolkit.cam.app_component_management.AppComponentConfiguration;

/**
 * Configuration of the vehicle interface component; it has no settings.
 */
public class VehicleInterfaceConfiguration implements AppComponentConfiguration {

    private static final long serialVersionUID = 1L;
}
