/*
 * Builds a BackendSessionMasterKeyProvider from each ConfigSource, using a freshly built
 * ServerConfig. Every provider shares this factory's listener, its service factory and one single
 * error holder. After any provider call, getErrorHolder shows the latest failure recorded by any
 * provider from this factory.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.smk;

import com.caltelix.cc.aftermarket.app.android.framework.b.a.ServerConfig;
import com.caltelix.cc.aftermarket.app.android.framework.b.a.ServerConfigProvider;
import com.caltelix.cc.aftermarket.app.android.framework.c.ConfigSource;
import com.caltelix.cc.aftermarket.app.android.gdk.hwdevice.ISessionMasterKeyProvider;
import com.caltelix.cc.aftermarket.app.android.internal.framework.backend.ServiceFactoryProvider;
import com.caltelix.cc.aftermarket.app.android.internal.framework.facade.DiagnosisErrorListener;

import org.apache.commons.lang3.Validate;

public final class SessionMasterKeyProviderFactoryImpl implements SessionMasterKeyProviderFactory {

    /**
     * There is one holder per factory instance. Every provider writes into this same object, so a
     * later failure replaces an earlier one.
     */
    private final SessionMasterKeyErrorHolder errorHolder = new SessionMasterKeyErrorHolder();
    private final DiagnosisErrorListener listener;
    private final ServiceFactoryProvider backendFactory;

    public SessionMasterKeyProviderFactoryImpl(
        DiagnosisErrorListener listener,
        ServiceFactoryProvider backendFactory) {
        this.listener = Validate.notNull(listener);
        this.backendFactory = Validate.notNull(backendFactory);
    }

    @Override
    public final ISessionMasterKeyProvider createProvider(ConfigSource configSource) {
        // The ServerConfig is built anew on each createProvider call, and providers created
        // earlier keep the config they were given.
        ServerConfig serverConfig = new ServerConfigProvider(configSource).build();

        return new BackendSessionMasterKeyProvider(serverConfig, backendFactory, listener, errorHolder);
    }

    @Override
    public final SessionMasterKeyErrorHolder getErrorHolder() {
        return errorHolder;
    }
}
