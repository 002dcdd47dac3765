/*
 * Runs one adapter configuration through the vehicle interface component taken from the component
 * registry and turns the outcome into a VehicleInterfaceResponse. The raw bytes become
 * configuration data, a progress listener relays progress to the monitor and keeps the result, and
 * that result's text and error code fill the response.
 */
package com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.internal.vi;

import com.caltelix.cc.app.toolkit.cam.app_component_management.ComponentRegistry;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.AdapterConfigurationProgressMonitor;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.internal.utils.Assert;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.internal.utils.LogUtils;
import com.caltelix.cc.app.toolkit.cdc.vehicleinterface.api.VehicleInterfaceApi;
import com.caltelix.cc.app.toolkit.cdc.vehicleinterface.api.conf.ConfigurationData;
import com.caltelix.cc.app.toolkit.cdc.vehicleinterface.api.conf.VehicleInterfaceConfigurator;
import com.caltelix.cc.app.toolkit.cdc.vehicleinterface.api.conf.VehicleInterfaceResult;

/**
 * Default {@link VehicleInterfaceFacade} implementation. 
 */
final class VehicleInterfaceFacadeImpl implements VehicleInterfaceFacade {
	
	/**
	 * Configuration error code.
	 */
	private static final int CONFIGURATION_ERROR_CODE = 202;

	@Override
	public final VehicleInterfaceResponse configureVehicleInterface(final byte[] configurationData, final AdapterConfigurationProgressMonitor progressMonitor) {
		
		Assert.assertNotEmpty(configurationData, "configuration data");
		Assert.assertNotEmpty(progressMonitor, "progress monitor");
		
		final VehicleInterfaceResponse data = new VehicleInterfaceResponse();
		
		final ComponentRegistry componentRegistry = ComponentRegistry.getInstance();
		
		LogUtils.info("Starting adapter configuration.");
		
		try {
			
			// The configurator is looked up from the registry on every call rather than kept in a
			// field.
			VehicleInterfaceConfigurator configurator = componentRegistry.getComponent(VehicleInterfaceApi.class).getConfigurator();
			
			ConfigurationData configData = configurator.createConfigurationData(configurationData);
			VehicleInterfaceProgressListener progressListener = new VehicleInterfaceProgressListener(progressMonitor);
			configurator.configure(configData, progressListener);
			// The result is read only after configure returns, so it must have been delivered to
			// the listener during that call.
			VehicleInterfaceResult result = progressListener.getResult();
			
			data.setData(new String(result.getData(), "UTF-8"));
			data.setErrorCode(result.getErrorCode());
			
			LogUtils.info("Adapter configuration has been done. Error occurred: " + data.isErrorResponse());
			
		} catch(Exception exception) {
			// Any exception thrown in the try block, including the checked one declared by the
			// UTF-8 decoding, is reported in the response with code 202 instead of being rethrown.
			final String errorMessage = "Error occurred while configuring Adapter: " + exception.getMessage();
			LogUtils.error(errorMessage, exception);
			data.setData(errorMessage);
			data.setErrorCode(CONFIGURATION_ERROR_CODE);
		}
		
		return data;
	}

}
