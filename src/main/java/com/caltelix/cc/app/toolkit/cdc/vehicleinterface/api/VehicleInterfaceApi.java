package com.caltelix.cc.app.toolkit.cdc.vehicleinterface.api;

import com.caltelix.cc.app.toolkit.cam.app_component_management.AppComponent;
import com.caltelix.cc.app.toolkit.cdc.vehicleinterface.api.conf.VehicleInterfaceConfigurator;

/**
 * Component API of the vehicle interface.
 */
public interface VehicleInterfaceApi extends AppComponent {

    VehicleInterfaceConfigurator getConfigurator();
}
