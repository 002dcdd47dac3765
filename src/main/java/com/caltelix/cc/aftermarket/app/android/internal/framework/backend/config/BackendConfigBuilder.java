package com.caltelix.cc.aftermarket.app.android.internal.framework.backend.config;

import com.caltelix.cc.aftermarket.app.android.framework.b.a.ServerConfig;
import com.caltelix.cc.aftermarket.app.android.framework.c.ConfigSource;
import com.caltelix.cc.aftermarket.app.android.internal.framework.configuration.AbstractConfigurationBuilder;

import java.util.regex.PatternSyntaxException;

/**
 * Internal base builder for backend configurations.
 * @param <BUILDER> The 'subclass' instantiating this parametrized generic class.
 */
public abstract class BackendConfigBuilder<BUILDER extends BackendConfigBuilder, CONFIGURATION extends ServerConfig> extends AbstractConfigurationBuilder<BUILDER, CONFIGURATION> {

    /**
     * Every setter returns this builder cast to BUILDER, so a subclass must declare itself as
     * BUILDER for chained calls to keep the subclass type.
     */
    protected BackendConfigBuilder() {
        super();
    }

    /**
     * Passes configSource to the base builder; subclasses choose between this and the no-argument
     * form.
     */
    protected BackendConfigBuilder(ConfigSource configSource) {
        super(configSource);
    }

    /**
     * Sets the timeout for REST calls to the server in milliseconds.
     * @param serverTimeoutMillis http connection timeout
     * @return this builder to chain multiple calls of .set
     */
    public final BUILDER setServerTimeoutMillis(long serverTimeoutMillis) {
        // Boxes the primitive so the value is stored as a Long under "serverTimeoutMillis". The
        // cast is unchecked and only holds when BUILDER is the concrete subclass.
        return set("serverTimeoutMillis", Long.valueOf(serverTimeoutMillis));
    }


    /**
     * Sets the client ID.
     * @param clientId client id
     * @return this builder to chain multiple calls of .set
     */
    public final BUILDER setClientId(String clientId) {
        // Unlike the other keys, this one is spelled like the HTTP header name; anything reading
        // the client id must use this exact spelling.
        return set("X-ClientID", clientId);
    }

    /**
     * Sets the login name.
     * @param loginName login name
     * @return this builder to chain multiple calls of .set
     */ 
    public final BUILDER setLoginName(String loginName) {
        return set("loginName", loginName);
    }

    /**
     * Sets the tenant ID.
     * @param tenantId tenant id
     * @return this builder to chain multiple calls of .set
     */ 
    public final BUILDER setTenantId(String tenantId) {
        return set("tenantId", tenantId);
    }

    /**
     * Sets the URL of the application API
     * @param appApiUrl application API url
     * @return this builder to chain multiple calls of .set
     */ 
    public final BUILDER setAppApiUrl(String appApiUrl) {
        return set("appApiUrl", appApiUrl);
    }

    /**
     * Sets the pattern matching OBD adapters of the first generation.
     *
     * @param firstGenObdaPattern the first generation obda pattern
     * @return this builder to chain multiple calls of .set
     * @throws java.util.regex.PatternSyntaxException if the specified string can not be compiled as
     *                                                a regular expression
     */
    public final BUILDER setFirstGenerationObdAdapterPattern(String firstGenObdaPattern) throws PatternSyntaxException {
        // Stores under a key distinct from the second-generation pattern, so both patterns can be
        // set independently.
        return setPattern("firstGenerationObdAdapterPattern", firstGenObdaPattern);
    }

    /**
     * Sets the pattern matching OBD adapters of the second generation.
     *
     * @param secondGenObdaPattern the second generation obda pattern
     * @return this builder to chain multiple calls of .set
     * @throws java.util.regex.PatternSyntaxException if the specified string can not be compiled as
     *                                                a regular expression
     */
    public final BUILDER setSecondGenerationObdAdapterPattern(String secondGenObdaPattern) throws PatternSyntaxException {
        // An invalid expression throws PatternSyntaxException here, so a bad pattern is rejected
        // when it is set.
        return setPattern("secondGenerationObdAdapterPattern", secondGenObdaPattern);
    }
}
