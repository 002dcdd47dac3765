/*
 * Builds VehicleMasterDataService instances behind the VehicleDeleter interface, so callers
 * outside the package see only deleteVehicle; each gets a fresh server config and the shared
 * listener and provider.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.user;

import com.caltelix.cc.aftermarket.app.android.framework.b.a.ServerConfig;
import com.caltelix.cc.aftermarket.app.android.framework.b.a.ServerConfigProvider;
import com.caltelix.cc.aftermarket.app.android.framework.c.ConfigSource;
import com.caltelix.cc.aftermarket.app.android.internal.framework.backend.ServiceFactoryProvider;
import com.caltelix.cc.aftermarket.app.android.internal.framework.facade.DiagnosisErrorListener;

import org.apache.commons.lang3.Validate;

/**
 * Creates instances of {@link VehicleMasterDataService}.
 */
public final class VehicleMasterDataServiceFactory implements VehicleDeleterFactory {

    private final DiagnosisErrorListener listener;

    private final ServiceFactoryProvider backend;

    public VehicleMasterDataServiceFactory(
            DiagnosisErrorListener listener,
            ServiceFactoryProvider backend) {
        // Null dependencies fail here with NullPointerException rather than later inside a
        // service.
        this.listener = Validate.notNull(listener);
        this.backend = Validate.notNull(backend);
    }

    @Override
    public final VehicleDeleter createService(final ConfigSource config) {

        // Nothing is cached: every call creates a new ServerConfig and a new service instance.
        final ServerConfig serverConfig = new ServerConfigProvider(config).build();
        return new VehicleMasterDataService(serverConfig, this.backend, this.listener);
    }
}
