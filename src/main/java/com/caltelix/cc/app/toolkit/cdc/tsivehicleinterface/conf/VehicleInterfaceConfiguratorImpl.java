/*
 * Wraps raw bytes as configuration data and passes them to the native vehicle interface library,
 * adapting its progress and error callbacks to a VehicleInterfaceListener.
 */
package com.caltelix.cc.app.toolkit.cdc.tsivehicleinterface.conf;

import com.caltelix.cc.app.toolkit.cdc.tsivehicleinterface.conf.callback.ErrorCallbackAdapter;
import com.caltelix.cc.app.toolkit.cdc.tsivehicleinterface.conf.callback.ProgressCallbackAdapter;
import com.caltelix.cc.app.toolkit.cdc.vehicleinterface.api.conf.ConfigurationData;
import com.caltelix.cc.app.toolkit.cdc.vehicleinterface.api.conf.VehicleInterfaceConfigurator;
import com.caltelix.cc.app.toolkit.cdc.vehicleinterface.api.conf.VehicleInterfaceListener;
import org.apache.commons.lang3.Validate;

/**
 * Default implementation of {@link VehicleInterfaceConfigurator}.
 */
public final class VehicleInterfaceConfiguratorImpl implements VehicleInterfaceConfigurator {

	@Override
	public final ConfigurationData createConfigurationData(final byte[] data) {
		return new ByteConfigurationData(data);
	}

	@Override
	public final void configure(final ConfigurationData data, final VehicleInterfaceListener listener) {
		// Holding this configurator's lock serializes configurations that share the instance; the
		// null checks run inside the lock and throw NullPointerException.
		synchronized(this) {
			Validate.notNull(data);
			Validate.notNull(listener);
			// The first call loads the native libraries, and the byte array is passed with its own
			// length as the size.
			NativeLibraryHolder.getLibrary().configure(
					data.getData(), data.getData().length,
					new ProgressCallbackAdapter(listener),
					new ErrorCallbackAdapter(listener));
		}
	}

}
