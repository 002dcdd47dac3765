package com.caltelix.cc.aftermarket.app.android.framework.b.a;

import com.caltelix.cc.aftermarket.app.android.framework.c.ConfigSource;
import com.caltelix.cc.aftermarket.app.android.internal.framework.configuration.AbstractConfigurationBuilder;
import com.caltelix.cc.aftermarket.app.android.internal.framework.backend.config.BackendConfigBuilder;

import java.util.Map;

/**
 * Implementation of the configuration builder for server configuration updates.
 */
public final class ServerConfigProvider extends BackendConfigBuilder<ServerConfigProvider, ServerConfig> {

    /**
     * Constructor creating a new server configuration.
     */
    public ServerConfigProvider() {
        super();
    }

    /**
     * Constructor creating a new server configuration initialized with a
     * base configuration.
     *
     * @param base the base configuration to initialize the builder with or
     *             null.
     */
    public ServerConfigProvider(final ConfigSource base) {
        super(base);
    }

    /**
     * Unlike AdapterConfigBuilder.create, no validation step runs here. The values are wrapped as
     * given.
     */
    @Override
    protected ServerConfig create(final Map<String, Object> values) {
        return new ServerConfig(values);
    }

    /**
     * Returns this instance so the base builder can hand back this concrete builder.
     */
    @Override
    protected ServerConfigProvider self() {
        return this;
    }

}
