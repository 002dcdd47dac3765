/*
 * Creates the default configuration for the vehicle interface component: a new
 * VehicleInterfaceConfiguration on each call, which is the type that component casts its
 * configuration to.
 */
package com.caltelix.cc.app.toolkit.cdc.tsivehicleinterface;

import com.caltelix.cc.app.toolkit.cam.app_component_management.AppComponentConfiguration;
import com.caltelix.cc.app.toolkit.cam.app_component_management.ComponentConfigurationFactory;
import com.caltelix.cc.app.toolkit.cam.app_component_management.ConfigurationException;

final class VehicleInterfaceConfigurationFactory implements ComponentConfigurationFactory {

	@Override
	public final AppComponentConfiguration createConfiguration() throws ConfigurationException {
		return new VehicleInterfaceConfiguration();
	}

}
