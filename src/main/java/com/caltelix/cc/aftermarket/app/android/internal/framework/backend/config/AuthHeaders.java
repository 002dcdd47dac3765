/*
 * Collects the first- and second-generation OBD adapter patterns from a configuration source into
 * a list, in that order. getHeaders guards against a null source by returning an empty mutable
 * list, and buildHeaders does the work by building an AdapterConfig from the source and reading
 * both patterns from it.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.backend.config;

import com.caltelix.cc.aftermarket.app.android.framework.b.a.AdapterConfig;
import com.caltelix.cc.aftermarket.app.android.framework.b.a.AdapterConfigBuilder;
import com.caltelix.cc.aftermarket.app.android.framework.c.ConfigSource;

import java.util.ArrayList;
import java.util.List;

public final class AuthHeaders {

    public static List<String> getHeaders(ConfigSource configSource) {
        return configSource != null ? buildHeaders(configSource) : new ArrayList<>();
    }

    /**
     * Reads both OBD adapter patterns from the configuration and provides them.
     */
    public static List<String> buildHeaders(ConfigSource configSource) {
        List<String> patterns = new ArrayList<>();
        final AdapterConfig config = new AdapterConfigBuilder(configSource).build();
        patterns.add(config.getFirstGenerationObdAdapterPattern());
        patterns.add(config.getSecondGenerationObdAdapterPattern());
        return patterns;
    }

}
