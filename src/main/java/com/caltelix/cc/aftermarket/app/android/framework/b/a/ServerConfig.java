/*
 * A read-only view over a map of backend connection settings; each getter looks up one key and
 * falls back to a fixed default: 5000 ms for the timeout, empty strings for credentials, tenant,
 * client id and URL, and regular expressions for adapter names.
 */
package com.caltelix.cc.aftermarket.app.android.framework.b.a;

import com.caltelix.cc.aftermarket.app.android.internal.framework.configuration.MapConfiguration;

import java.util.Map;

/**
 * Configuration for the backend server connection.
 */
public class ServerConfig extends MapConfiguration {

    /**
     * Constructor applying the specified values.
     *
     * @param values configuration values of the server configuration
     */
    protected ServerConfig(final Map<String, Object> values) {
        super(values);
    }

    public long getServerTimeoutMillis() {
        return getOrDefault("serverTimeoutMillis", Long.class, 5000L);
    }

    public String getLoginName() {
        return getOrDefault("loginName", String.class, "");
    }

    public String getTenantId() {
        return getOrDefault("tenantId", String.class, "");
    }

    public String getAppApiUrl() {
        return getOrDefault("appApiUrl", String.class, "");
    }

    public String getClientId() {
        return getOrDefault("X-ClientID", String.class, "");
    }

    public String getFirstGenerationObdAdapterPattern() {
        // A name such as "MB-3A" matches, because the character after "MB-" is in 0-4 or 6-9,
        // while "MB-5A" does not match here and matches the second-generation pattern "^MB-5.*"
        // instead.
        return getOrDefault("firstGenerationObdAdapterPattern", String.class, "^MB-[0-46-9].*");
    }

    public String getSecondGenerationObdAdapterPattern() {
        return getOrDefault("secondGenerationObdAdapterPattern", String.class, "^MB-5.*");
    }

}
