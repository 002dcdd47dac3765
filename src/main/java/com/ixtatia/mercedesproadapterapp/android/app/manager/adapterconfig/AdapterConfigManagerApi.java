package com.ixtatia.mercedesproadapterapp.android.app.manager.adapterconfig;

import com.caltelix.cc.app.toolkit.cam.commons.AppToolkitException;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.exception.AdapterConfigurationException;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.exception.AuthTokenException;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.exception.VehicleInterfaceException;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.internal.http.HttpException;

import rx.Observable;

/**
 * Entry point for getting an adapter configuration from the ACC backend and applying it to the
 * adapters. The blocking methods throw on failure. Only downloadConfigurationAsync swallows
 * errors, so a caller that must know whether the download worked has to use one of the blocking
 * methods.
 */
public interface AdapterConfigManagerApi {

    /**
     * Downloads the configuration from the ACC backend with force set, ignoring the case that it
     * was already downloaded, and then configures it.
     * @param vin used
     * @param obdAdapterId id of the OBD adapter
     * @throws AppToolkitException if download or configuration fails
     */
    void downloadAndConfigure(String vin, String obdAdapterId) throws AppToolkitException;

    /**
     * Downloads the latest configuration from ACC backend without force. Any error is ignored.
     * @param vin used
     * @param obdAdapterId obdAdapterId used
     * @return observable that completes once the download attempt has finished
     */
    Observable<Void> downloadConfigurationAsync(String vin, String obdAdapterId);

    /**
     * Configure downloaded configuration to local adapters.
     * @param force force flag handed to the ACC framework
     * @param vin used
     * @param obdAdapterId id of the OBD adapter
     * @throws HttpException on HTTP errors
     * @throws AuthTokenException on problems with the ACC access token
     * @throws VehicleInterfaceException exception in communication with vehicle bus
     * @throws AdapterConfigurationException any internal error occurred in ACC framework
     */
    void configureConfiguration(boolean force, String vin, String obdAdapterId)
            throws HttpException, AuthTokenException, VehicleInterfaceException, AdapterConfigurationException;
}
