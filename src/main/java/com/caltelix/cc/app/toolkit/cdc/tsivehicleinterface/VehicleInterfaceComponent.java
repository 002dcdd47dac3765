/*
 * Registers the vehicle interface as an app component that hands out one configurator instance.
 * Its lifecycle hooks do no work: start and stop are empty, and init and validation only cast the
 * configuration to VehicleInterfaceConfiguration and pass it to empty apply and check methods.
 */
package com.caltelix.cc.app.toolkit.cdc.tsivehicleinterface;

import com.caltelix.cc.app.toolkit.cam.app_component_management.AppComponentBase;
import com.caltelix.cc.app.toolkit.cam.app_component_management.AppComponentConfiguration;
import com.caltelix.cc.app.toolkit.cam.app_component_management.ComponentConfigurationFactory;
import com.caltelix.cc.app.toolkit.cam.app_component_management.ConfigurationException;
import com.caltelix.cc.app.toolkit.cam.app_component_management.InitialisationException;
import com.caltelix.cc.app.toolkit.cam.commons.AppToolkitException;
import com.caltelix.cc.app.toolkit.cdc.tsivehicleinterface.conf.VehicleInterfaceConfiguratorImpl;
import com.caltelix.cc.app.toolkit.cdc.vehicleinterface.api.VehicleInterfaceApi;
import com.caltelix.cc.app.toolkit.cdc.vehicleinterface.api.conf.VehicleInterfaceConfigurator;

public final class VehicleInterfaceComponent extends AppComponentBase implements VehicleInterfaceApi {

	/**
	 * Created together with the component, so every caller of getConfigurator shares this one
	 * instance and the lock it takes in configure.
	 */
	private final VehicleInterfaceConfigurator configurator = new VehicleInterfaceConfiguratorImpl();

	@Override
	protected final void handleInit(final AppComponentConfiguration configuration) throws InitialisationException {
		// The cast needs a VehicleInterfaceConfiguration, and any other configuration type throws
		// ClassCastException here, as it does in validateConfiguration.
		applyVehicleInterfaceConfiguration((VehicleInterfaceConfiguration) configuration);
	}

	@Override
	protected final void handleStart() throws AppToolkitException {
		// nothing to be done
	}

	@Override
	protected final void handleStop() throws AppToolkitException {
		// nothing to be done
	}

	@Override
	protected final void validateConfiguration(final AppComponentConfiguration configuration) throws ConfigurationException {
		checkVehicleInterfaceConfiguration((VehicleInterfaceConfiguration) configuration);
	}

	@Override
	public final VehicleInterfaceConfigurator getConfigurator() {
		return configurator;
	}

	/**
	 * Receives the configuration after the cast in handleInit, but reads none of its settings.
	 */
	protected final void applyVehicleInterfaceConfiguration(final VehicleInterfaceConfiguration configuration) throws InitialisationException {
		// nothing to be done
	}

	protected final void checkVehicleInterfaceConfiguration(final VehicleInterfaceConfiguration configuration) throws ConfigurationException {
		// nothing to be checked
	}

	@Override
	protected final ComponentConfigurationFactory getDefaultConfigurationFactory() {
		// Supplies the VehicleInterfaceConfiguration instances that the casts in handleInit and
		// validateConfiguration expect.
		return new VehicleInterfaceConfigurationFactory();
	}
}
