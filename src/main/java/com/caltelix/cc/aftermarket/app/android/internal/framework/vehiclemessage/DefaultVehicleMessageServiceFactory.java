/*
 * Builds the three backend services used for vehicle messages: a batch uploader for position
 * messages, a single-message uploader for status messages and a dashboard message reader. Each
 * create method turns the given ConfigSource into a ServerConfig through ServerConfigProvider. It
 * then hands that ServerConfig and the two collaborators held since construction to a new service
 * object.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclemessage;

import com.caltelix.cc.aftermarket.app.android.framework.b.a.ServerConfig;
import com.caltelix.cc.aftermarket.app.android.framework.b.a.ServerConfigProvider;
import com.caltelix.cc.aftermarket.app.android.framework.c.ConfigSource;
import com.caltelix.cc.aftermarket.app.android.internal.framework.backend.BackendConfig;
import com.caltelix.cc.aftermarket.app.android.internal.framework.backend.ServiceFactoryProvider;

import org.apache.commons.lang3.Validate;

/**
 * This is the default implementation of the services factory.
 */
public final class DefaultVehicleMessageServiceFactory implements
        VehicleServiceFactory {
    private final BackendConfig backend;
    /**
     * Despite its name this field holds the ServiceFactoryProvider. Each service constructor takes
     * it as the second argument and the BackendConfig as the third, so keep that order when adding
     * factory methods.
     */
    private final ServiceFactoryProvider backendConfig;

    public DefaultVehicleMessageServiceFactory(final BackendConfig backend,
            final ServiceFactoryProvider backendConfig) {
        // Both collaborators are required, because Validate.notNull throws here. A missing one
        // therefore fails at construction rather than on the first upload.
        this.backend = Validate.notNull(backend);
        this.backendConfig = Validate.notNull(backendConfig);
    }

    @Override
    public VehicleMessageBatchSender createPositionUploader(
            final ConfigSource endpointConfig) {

        // Each call builds a new ServerConfig and a new service, and nothing is cached.
        final ServerConfig config = new ServerConfigProvider(endpointConfig)
                .build();

        return new VehiclePositionDataServiceImpl(config, backendConfig,
                backend);
    }

    @Override
    public VehicleMessageSender createStatusUploader(
            final ConfigSource endpointConfig) {

        final ServerConfig config = new ServerConfigProvider(endpointConfig)
                .build();

        return new VehicleStatusDataServiceImpl(config, backendConfig, backend);
    }

    @Override
    public VehicleDashboardReader createMessageReader(
            final ConfigSource endpointConfig) {

        final ServerConfig config = new ServerConfigProvider(endpointConfig)
                .build();

        return new VehicleDashboardMessagesService(config, backendConfig,
                backend);
    }
}
