/*
 * Builds plain VehicleMessageConfiguration objects: create wraps the collected value map and
 * checks it before returning it, and self lets the inherited setters return this subclass type for
 * chaining.
 */
package com.caltelix.cc.aftermarket.app.android.framework.vehiclemessage;

import com.caltelix.cc.aftermarket.app.android.framework.c.ConfigSource;

import java.util.Map;

/**
 * Default message config builder for vehicle messages.
 *
 */
public final class DefaultVehicleMessageConfigBuilder
        extends
        VehicleMessageConfigBuilder<DefaultVehicleMessageConfigBuilder, VehicleMessageConfiguration> {

    @Override
    protected final VehicleMessageConfiguration create(final Map values) {
        final VehicleMessageConfiguration vehicleMessageConfiguration = new VehicleMessageConfiguration(
                values);
        // Throws IllegalArgumentException when the success, retry and dismiss code lists share a
        // value, such as 500 in both retry and dismiss, so no config is returned.
        validateStatusCodes(vehicleMessageConfiguration);
        return vehicleMessageConfiguration;
    }

    @Override
    protected final DefaultVehicleMessageConfigBuilder self() {
        return this;
    }

    /**
     * Constructor.
     */
    public DefaultVehicleMessageConfigBuilder() {
    }

    /**
     * Constructor.
     * @param src initial values
     */
    public DefaultVehicleMessageConfigBuilder(final ConfigSource src) {
        super(src);
    }

}
