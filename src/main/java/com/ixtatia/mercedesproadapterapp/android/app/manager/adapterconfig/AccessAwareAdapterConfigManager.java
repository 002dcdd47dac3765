/*
 * Wraps the base adapter-configuration calls so that an AccessException from configuring or
 * downloading is first posted on the app event bus as an OnAccBackendResponseEvent, tagged with
 * the backend operation that failed, and then rethrown unchanged. The inherited
 * downloadAndConfigure and downloadConfigurationAsync call the overridable downloadConfiguration
 * and configureConfiguration, so failures on those paths are posted too, even where the async path
 * later swallows the exception.
 */
package com.ixtatia.mercedesproadapterapp.android.app.manager.adapterconfig;

import android.content.Context;

import com.ixtatia.mercedesproadapterapp.android.app.manager.component.ComponentProvider;
import com.ixtatia.mercedesproadapterapp.android.domain.backend.BackendApi;
import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.AppEventBus;
import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.event.OnAccBackendResponseEvent;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.exception.AccessException;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.exception.AdapterConfigurationException;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.exception.AuthTokenException;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.exception.VehicleInterfaceException;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.internal.http.HttpException;

import javax.inject.Inject;

public final class AccessAwareAdapterConfigManager extends AdapterConfigManager {

    private final AppEventBus eventBus;

    @Inject
    public AccessAwareAdapterConfigManager(final Context context,
            final ComponentProvider adapterConfigHolder,
            final AppEventBus eventBus) {
        super(context, adapterConfigHolder);
        this.eventBus = eventBus;
    }

    @Override
    public final void configureConfiguration(boolean force, String vin, String obdAdapterId)
            throws AdapterConfigurationException, AuthTokenException, VehicleInterfaceException,
                   HttpException {
        try {
            super.configureConfiguration(force, vin, obdAdapterId);
        }
        catch (AccessException cause) {
            // Posting happens before the rethrow, so subscribers are told even when the caller
            // discards the exception.
            postAccessError(cause, BackendApi.ACC_CONFIG_CONFIGURE);
            throw cause;
        }
    }

    @Override
    public final void downloadConfiguration(boolean force, String vin, String obdAdapterId)
            throws AuthTokenException, AdapterConfigurationException, HttpException {
        try {
            super.downloadConfiguration(force, vin, obdAdapterId);
        }
        catch (AccessException cause) {
            // Tagged with the download operation so subscribers can tell it apart from a configure
            // failure.
            postAccessError(cause, BackendApi.ACC_CONFIG_DOWNLOAD);
            throw cause;
        }
    }

    /**
     * Only AccessException is posted; any other exception passes through both overrides without an
     * event.
     */
    private void postAccessError(AccessException cause, BackendApi api) {
        eventBus.post(new OnAccBackendResponseEvent(cause, api));
    }
}
