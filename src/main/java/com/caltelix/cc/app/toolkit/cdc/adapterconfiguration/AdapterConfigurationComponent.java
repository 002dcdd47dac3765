/*
 * Public contract of the adapter configuration component. Each operation takes a device descriptor
 * and a progress monitor, and each has a second overload with a force flag. Outcomes are told
 * apart by exception type: ACS error codes and HTTP failures arrive as HttpException subclasses,
 * and failures of the component itself as AdapterConfigurationException subclasses.
 */
package com.caltelix.cc.app.toolkit.cdc.adapterconfiguration;

import com.caltelix.cc.app.toolkit.cam.app_component_management.AppComponent;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.exception.AccessException;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.exception.AdapterConfigurationException;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.exception.AdapterNotFoundException;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.exception.AuthTokenException;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.exception.BackendException;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.exception.BlacklistException;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.exception.BrokenConnectionException;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.exception.ConfigurationAlreadyDownloadedException;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.exception.ConfigurationFileNotFoundException;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.exception.ConfigurationNotFoundException;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.exception.ConsistencyCheckException;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.exception.DownloadProcessAlreadyStarted;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.exception.InvalidThingIdException;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.exception.NoNetworkException;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.exception.RequestRejectedException;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.exception.ServerBusyException;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.exception.TimeoutException;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.exception.UnknownCodeException;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.exception.ValidationException;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.exception.VehicleInterfaceException;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.model.AdapterConfigurationDeviceDescriptor;

/**
 * Downloads a device's adapter configuration from the Adapter Configuration Service and installs
 * it through the vehicle interface.
 */
public interface AdapterConfigurationComponent extends AppComponent {

    /**
     * Authorization context under which the auth headers of ACS requests are requested.
     */
    String KEY_API_AUTHENTICATOR = "adapterconfiguration";

    /**
     * Unforced download. It is the only operation that names DownloadProcessAlreadyStarted and
     * ConfigurationAlreadyDownloadedException, which report another download started, or one
     * finished, within the download interval. Together with BlacklistException, NoNetworkException
     * and ConsistencyCheckException, which only the download overloads name, this gives nineteen
     * declared exceptions.
     */
    void downloadConfiguration(AdapterConfigurationDeviceDescriptor deviceDescriptor,
                               AdapterConfigurationProgressMonitor progressMonitor)
            throws AdapterNotFoundException, ConfigurationNotFoundException, RequestRejectedException,
            ValidationException, InvalidThingIdException, AdapterConfigurationException, UnknownCodeException,
            ConfigurationFileNotFoundException, BackendException, TimeoutException, BrokenConnectionException,
            AccessException, NoNetworkException, ConsistencyCheckException, BlacklistException, ServerBusyException,
            AuthTokenException, DownloadProcessAlreadyStarted, ConfigurationAlreadyDownloadedException;

    /**
     * Forced download. It names the same exceptions as the unforced overload except the two
     * download-interval ones. Those two still fall under the declared
     * AdapterConfigurationException, since both extend it.
     */
    void downloadConfiguration(AdapterConfigurationDeviceDescriptor deviceDescriptor, boolean force,
                               AdapterConfigurationProgressMonitor progressMonitor)
            throws AdapterNotFoundException, ConfigurationNotFoundException, RequestRejectedException,
            ValidationException, InvalidThingIdException, AdapterConfigurationException, UnknownCodeException,
            ConfigurationFileNotFoundException, BackendException, TimeoutException, BrokenConnectionException,
            AccessException, NoNetworkException, ConsistencyCheckException, BlacklistException, ServerBusyException,
            AuthTokenException;

    /**
     * Installs the configuration. VehicleInterfaceException is named only by the two configure
     * overloads. This overload does not name ConfigurationFileNotFoundException,
     * BlacklistException, NoNetworkException or ConsistencyCheckException, although the last two
     * are covered by the declared AdapterConfigurationException.
     */
    void configureNewConfiguration(AdapterConfigurationDeviceDescriptor deviceDescriptor,
                                   AdapterConfigurationProgressMonitor progressMonitor)
            throws BrokenConnectionException, InvalidThingIdException, ServerBusyException, AccessException,
            TimeoutException, ConfigurationNotFoundException, AuthTokenException, AdapterNotFoundException,
            ValidationException, VehicleInterfaceException, UnknownCodeException, RequestRejectedException,
            BackendException, AdapterConfigurationException;

    /**
     * Forced install. It declares the same fourteen exceptions as the unforced install, only
     * listed in another order.
     */
    void configureNewConfiguration(AdapterConfigurationDeviceDescriptor deviceDescriptor, boolean force,
                                   AdapterConfigurationProgressMonitor progressMonitor)
            throws AdapterConfigurationException, AdapterNotFoundException, AuthTokenException, ValidationException,
            BackendException, RequestRejectedException, ConfigurationNotFoundException, BrokenConnectionException,
            InvalidThingIdException, AccessException, TimeoutException, ServerBusyException, UnknownCodeException,
            VehicleInterfaceException;
}
