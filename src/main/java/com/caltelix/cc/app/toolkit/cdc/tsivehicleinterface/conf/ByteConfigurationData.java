package com.caltelix.cc.app.toolkit.cdc.tsivehicleinterface.conf;

import com.caltelix.cc.app.toolkit.cdc.vehicleinterface.api.conf.ConfigurationData;
import org.apache.commons.lang3.Validate;

/**
 * Default implementation of {@link ConfigurationData}.
 */
final class ByteConfigurationData implements ConfigurationData {

	/**
	 * Raw data.
	 */
	private final byte[] data;
	
	/**
	 * Constructor.
	 * @param data (no null).
	 */
	ByteConfigurationData(final byte[] data) {
		Validate.notNull(data);
		// The array is stored as given, not copied, so later changes by the caller show through
		// getData.
		this.data = data;
	}

	@Override
	public final byte[] getData() {
		return data;
	}

}
