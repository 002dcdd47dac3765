package com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.internal.connector;

import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.internal.model.ComponentConfiguration;

/**
 * Factory for {@link ACSConnector}. Implements singleton pattern.
 */
public enum ACSConnectorFactory {

	SINGLETON;

	/**
	 * <p>
	 * Creates instance of {@link ACSConnector}.
	 * </p>
	 *
	 * @param aConfiguration
	 *            Component Configuration, which includes all properties which are required for REST INTERFACE, e.g.
	 *            service URI, Connection and Read timeout and amount of retries
	 *
	 * @return {@link ACSConnector} instance
	 */
	public synchronized ACSConnector getConnector(final ComponentConfiguration aConfiguration) {
		// Each call builds a new connector. Synchronization serializes construction, including the
		// connector's configure call on its HTTP manager.
		return new DefaultACSConnector(aConfiguration);
	}
}
