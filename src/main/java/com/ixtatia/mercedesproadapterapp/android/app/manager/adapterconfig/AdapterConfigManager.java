/*
 * Drives the ACC framework's adapter component to download a configuration for a vehicle and apply
 * it to the adapter. Each call builds a fresh device descriptor from the VIN plus product and
 * tenant IDs from string resources, then passes it with a force flag and a progress monitor to the
 * component taken from the ComponentProvider. downloadAndConfigure chains a forced download and a
 * forced configure, and downloadConfigurationAsync runs an unforced download on the RxJava io
 * scheduler. The final composite methods call through the two overridable single-step methods.
 */
package com.ixtatia.mercedesproadapterapp.android.app.manager.adapterconfig;

import android.content.Context;

import com.ixtatia.mercedesproadapterapp.android.R;
import com.ixtatia.mercedesproadapterapp.android.app.manager.component.ComponentProvider;
import com.caltelix.cc.app.toolkit.cam.commons.AppToolkitException;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.AdapterConfigurationProgressMonitor;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.exception.AdapterConfigurationException;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.exception.AuthTokenException;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.exception.ConfigurationAlreadyDownloadedException;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.exception.VehicleInterfaceException;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.internal.http.HttpException;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.model.AdapterConfigurationDeviceDescriptor;

import javax.inject.Inject;

import rx.Observable;
import rx.schedulers.Schedulers;

public class AdapterConfigManager implements AdapterConfigManagerApi {

    private final Context context;

    private final ComponentProvider adapterConfigHolder;

    @Inject
    public AdapterConfigManager(final Context context, final ComponentProvider adapterConfigHolder) {
        this.context = context;
        this.adapterConfigHolder = adapterConfigHolder;
    }

    @Override
    public void configureConfiguration(boolean force, String vin, String obdAdapterId)
            throws HttpException, AuthTokenException, VehicleInterfaceException,
                   AdapterConfigurationException {
        // The component is fetched from the provider on every call rather than kept in a field.
        adapterConfigHolder.getAdapterComponent().configureNewConfiguration(
            createDeviceDescriptor(vin), force, new AdapterConfigurationProgressMonitor() {

                // Progress updates from configuring are discarded.
                @Override
                public final void progressPerformed(int current, int max) {
                }
            });
    }

    public void downloadConfiguration(boolean force, String vin, String obdAdapterId)
            throws HttpException, AuthTokenException, AdapterConfigurationException {
        adapterConfigHolder.getAdapterComponent().downloadConfiguration(
            createDeviceDescriptor(vin), force, DownloadProgressMonitor.getInstance());
    }

    public final void downloadAndConfigure(String vin, String obdAdapterId)
            throws AppToolkitException {
        try {
            // A forced download that reports the configuration as already downloaded is not an
            // error here, and the method goes on to configure; any other exception from the
            // download stops it before configuring.
            downloadConfiguration(true, vin, obdAdapterId);
        }
        catch (ConfigurationAlreadyDownloadedException ignored) {
        }
        configureConfiguration(true, vin, obdAdapterId);
    }

    @Override
    public final Observable<Void> downloadConfigurationAsync(final String vin, final String obdAdapterId) {
        return Observable.<Void>create(subscriber -> {
            try {
                downloadConfiguration(false, vin, obdAdapterId);
            }
            catch (Exception ignored) {
            }
            // Errors are swallowed and onCompleted is reached in every case, so subscribers see
            // completion whether or not the download succeeded; onError is never signalled.
            subscriber.onCompleted();
        }).subscribeOn(Schedulers.io())
          .observeOn(Schedulers.io());
    }

    private AdapterConfigurationDeviceDescriptor createDeviceDescriptor(String vin) {
        AdapterConfigurationDeviceDescriptor deviceDescriptor =
                new AdapterConfigurationDeviceDescriptor();
        // Product and tenant IDs come from string resources rather than from the arguments.
        String accProductId = context.getString(R.string.envFrameworkProductId);
        String accTenantId = context.getString(R.string.envFrameworkTenantId);
        deviceDescriptor.setProductID(accProductId);
        deviceDescriptor.setGroupID(accTenantId);
        // Every descriptor carries the same fixed device ID literal; only the thing ID changes
        // with the VIN.
        deviceDescriptor.setDeviceID("8497e115-32ef-4738-b048-9f206ee43b10");
        deviceDescriptor.setThingID(vin);
        return deviceDescriptor;
    }

}
