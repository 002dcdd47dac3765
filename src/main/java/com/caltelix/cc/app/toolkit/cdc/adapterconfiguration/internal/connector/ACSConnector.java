/*
 * Boundary between the component and ACS. getConfiguration asks which configuration a device
 * should have. The uri of its response, when not empty, is what downloadConfigurationFile fetches
 * as raw bytes. postReport sends a report and returns ACS's answer. Failures surface as the
 * declared exception types, so callers branch on type rather than on status codes.
 */
package com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.internal.connector;

import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.exception.AccessException;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.exception.AdapterConfigurationException;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.exception.AdapterNotFoundException;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.exception.AuthTokenException;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.exception.BackendException;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.exception.BlacklistException;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.exception.BrokenConnectionException;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.exception.ConfigurationFileNotFoundException;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.exception.ConfigurationNotFoundException;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.exception.InvalidThingIdException;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.exception.RequestRejectedException;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.exception.ServerBusyException;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.exception.TimeoutException;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.exception.UnknownCodeException;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.exception.ValidationException;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.internal.model.GetConfigurationRequest;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.internal.model.GetConfigurationResponse;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.internal.model.ReportRequest;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.internal.model.ReportResponse;

/**
 * Access to the Adapter Configuration Service (ACS) and to the configuration files it points to.
 */
public interface ACSConnector {

    /**
     * Names none of the ACS error-code exceptions, only file-not-found, access, busy server, auth
     * header and component failures. Unlike the two ACS calls, it also does not name
     * TimeoutException or BrokenConnectionException.
     */
    byte[] downloadConfigurationFile(String url) throws AdapterConfigurationException,
            ConfigurationFileNotFoundException, AccessException, ServerBusyException, AuthTokenException;

    /**
     * Declares the same ACS error-code exceptions as getConfiguration but not BlacklistException,
     * so a blacklisted adapter is not reported as such by a report.
     */
    ReportResponse postReport(ReportRequest report)
            throws AdapterNotFoundException, ConfigurationNotFoundException, InvalidThingIdException,
            ValidationException, RequestRejectedException, UnknownCodeException, AdapterConfigurationException,
            BackendException, TimeoutException, BrokenConnectionException, AccessException, ServerBusyException,
            AuthTokenException;

    /**
     * A response with an empty uri is a normal result, not an exception, so callers must check the
     * uri before downloading. This is the only connector method that declares BlacklistException.
     */
    GetConfigurationResponse getConfiguration(GetConfigurationRequest request)
            throws AdapterNotFoundException, ConfigurationNotFoundException, InvalidThingIdException,
            RequestRejectedException, ValidationException, UnknownCodeException, AdapterConfigurationException,
            BackendException, TimeoutException, BrokenConnectionException, AccessException,
            BlacklistException, ServerBusyException, AuthTokenException;
}
