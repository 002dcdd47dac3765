/*
 * Binds the VehicleInterfaceApi interface to VehicleInterfaceComponent, so this module maps that
 * API to the vehicle interface component.
 */
package com.caltelix.cc.app.toolkit.cdc.tsivehicleinterface;

import com.caltelix.cc.app.toolkit.cam.app_component_management.AbstractModule;
import com.caltelix.cc.app.toolkit.cdc.vehicleinterface.api.VehicleInterfaceApi;

public class VehicleInterfaceModule extends AbstractModule<VehicleInterfaceApi> {

    @Override
    protected final void configure() {
        bind(VehicleInterfaceApi.class).to(VehicleInterfaceComponent.class);
    }

}
