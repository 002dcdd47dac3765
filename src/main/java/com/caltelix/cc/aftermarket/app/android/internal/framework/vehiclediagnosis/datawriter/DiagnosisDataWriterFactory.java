package com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.datawriter;

import com.caltelix.cc.aftermarket.app.android.framework.c.ConfigSource;
import com.caltelix.cc.aftermarket.app.android.framework.b.a.ServerConfig;
import com.caltelix.cc.aftermarket.app.android.framework.b.a.ServerConfigProvider;
import com.caltelix.cc.aftermarket.app.android.internal.framework.backend.BackendConfig;
import com.caltelix.cc.aftermarket.app.android.internal.framework.backend.ServiceFactoryProvider;

import org.apache.commons.lang3.Validate;

/**
 * Factory to create the {@link DiagnosisDataWriter}.
 */
public final class DiagnosisDataWriterFactory implements VehicleDataSource {
	private final BackendConfig config;
	private final ServiceFactoryProvider serviceFactoryProvider;

	/**
	 * @param config
	 * 			The backend config handed to the created writers.
	 * @param serviceFactoryProvider
	 * 			The service factory provider to create the backend communication instances.
	 */
	public DiagnosisDataWriterFactory(BackendConfig config, ServiceFactoryProvider serviceFactoryProvider) {
		// Both dependencies are checked here so createWriter never passes null into a writer.
		// Validate.notNull throws NullPointerException.
		this.config = Validate.notNull(config);
		this.serviceFactoryProvider = Validate.notNull(serviceFactoryProvider);
	}
	
	/**
	 * Creates a new data writer.
	 * @param configSource
	 * 			The configuration data source needed for server configuration.
	 */
	@Override
	public final DiagnosisDataWriter createWriter(ConfigSource configSource) {
		// Each call builds a fresh ServerConfig from configSource and a new writer. Writers share
		// only config and serviceFactoryProvider.
		ServerConfig serverConfig = new ServerConfigProvider(configSource).build();
		return new DiagnosisDataWriterService(serverConfig, serviceFactoryProvider, config);
	}
}
