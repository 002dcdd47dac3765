/*
 * Makes the component's three backend calls over HTTP: it downloads a configuration file from a
 * given URL, and posts either a report or a configuration request to the configured endpoint URL.
 * Each call validates its arguments before the try block, so assertion failures reach the caller
 * unwrapped. It then builds auth headers through getAuthHeaders and hands the request to the
 * HttpManager with an error handler: DownloadExceptionHandler for downloads, a fresh
 * ACSExceptionHandler for each post. Exceptions of the declared types are rethrown unchanged, and
 * any other failure is wrapped in AdapterConfigurationException with the original kept as the
 * cause.
 */
package com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.internal.connector;

import com.caltelix.cc.app.toolkit.caa.auth_management.AuthHeader;
import com.caltelix.cc.app.toolkit.caa.auth_management.AuthenticationApi;
import com.caltelix.cc.app.toolkit.cam.app_component_management.ComponentRegistry;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.AdapterConfigurationComponent;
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
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.internal.http.HttpManager;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.internal.http.HttpManagerFactory;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.internal.model.ComponentConfiguration;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.internal.model.GetConfigurationRequest;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.internal.model.GetConfigurationResponse;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.internal.model.ReportRequest;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.internal.model.ReportResponse;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.internal.utils.Assert;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.internal.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

final class DefaultACSConnector implements ACSConnector {

	private final ComponentConfiguration configuration;

	/**
	 * Field initializers run before the constructor body, so the manager already exists when it is
	 * configured below.
	 */
	private final HttpManager httpManager = HttpManagerFactory.SINGLETON.getManager();

	DefaultACSConnector(final ComponentConfiguration configuration) {
		final Integer connectionTimeout = configuration.getConnectionTimeout();
		final Integer readTimeout = configuration.getReadTimeout();
		final Integer maxRetry = configuration.getMaxRetry();
		// Only the two timeouts and the retry count are passed on; this class never uses the
		// download interval held in the same configuration.
		httpManager.configure(connectionTimeout, readTimeout, maxRetry);
		this.configuration = configuration;
	}

	@Override
	public byte[] downloadConfigurationFile(final String url) throws AdapterConfigurationException,
			ConfigurationFileNotFoundException, AccessException, ServerBusyException, AuthTokenException {
		Assert.assertNotEmpty(url, "url");

		try {
			LogUtils.info("Downloading content for given configuration url: %s", url);
			Map<String, String> headerMap = new HashMap<String, String>();
			// The auth lookup runs inside the try, but AuthTokenException is in the rethrow list,
			// so it reaches the caller as it is rather than wrapped.
			headerMap.putAll(getAuthHeaders());
			// The handler keeps the URL so that a 404 can report which file was missing.
			final byte[] downloadContent = httpManager.downloadContent(url, new DownloadExceptionHandler(url),
					headerMap);
			LogUtils.info("Content for given configuration url: %s has been downloaded", url);
			return downloadContent;

		} catch (ConfigurationFileNotFoundException  | AccessException | ServerBusyException | AuthTokenException e) {
			throw e;
		} catch (Exception e) {
			throw new AdapterConfigurationException(
					"Unknown error occurred while downloading configuration file from DM", e);
		}
	}

	@Override
	public ReportResponse postReport(final ReportRequest report)
			throws AdapterNotFoundException, ConfigurationNotFoundException, InvalidThingIdException,
			ValidationException, RequestRejectedException, UnknownCodeException, AdapterConfigurationException,
			BackendException, TimeoutException, BrokenConnectionException, AccessException, ServerBusyException, AuthTokenException {

		// Unlike getConfiguration, a report must also carry a non-empty status.
		Assert.assertNotEmpty(report, "report");
		Assert.assertNotEmpty(report.getDeviceID(), "deviceID");
		Assert.assertNotEmpty(report.getGroupID(), "groupID");
		Assert.assertNotEmpty(report.getProductID(), "productId");
		Assert.assertNotEmpty(report.getThingID(), "thingID");
		Assert.assertNotEmpty(report.getStatus(), "status");

		try {
			LogUtils.info("Sending given report %s to url: %s", report, configuration.getUrl());
			Map<String, String> headerMap = new HashMap<String, String>();
			headerMap.putAll(getAuthHeaders());
			// Reports and configuration requests go to the same endpoint URL; only the body object
			// and the expected response class differ.
			return httpManager.post(configuration.getUrl(), report, ReportResponse.class,
					new ACSExceptionHandler(), headerMap);
		} catch (AdapterNotFoundException | ConfigurationNotFoundException | InvalidThingIdException | ValidationException |
				RequestRejectedException | UnknownCodeException | BackendException | TimeoutException |
				BrokenConnectionException | AccessException | ServerBusyException | AuthTokenException e) {
			throw e;
		} catch (Exception e) {
			throw new AdapterConfigurationException("Unknown error occurred during http request", e);
		}
	}

	@Override
	public GetConfigurationResponse getConfiguration(final GetConfigurationRequest request)
			throws AdapterNotFoundException, ConfigurationNotFoundException, InvalidThingIdException,
			RequestRejectedException, ValidationException, UnknownCodeException, AdapterConfigurationException,
			BackendException, TimeoutException, BrokenConnectionException, AccessException,
			BlacklistException, ServerBusyException, AuthTokenException {
		Assert.assertNotEmpty(request, "configurationRequest");
		Assert.assertNotEmpty(request.getDeviceID(), "deviceID");
		Assert.assertNotEmpty(request.getGroupID(), "groupID");
		Assert.assertNotEmpty(request.getProductID(), "productId");
		Assert.assertNotEmpty(request.getThingID(), "thingID");

		try {
			// Headers are built before the log line here, so an auth failure leaves no request log
			// entry.
			Map<String, String> headerMap = new HashMap<String, String>();
			headerMap.putAll(getAuthHeaders());
			LogUtils.info("Sending configuration request: %s to url: %s", request, configuration.getUrl());
			return httpManager.post(configuration.getUrl(), request,
					GetConfigurationResponse.class, new ACSExceptionHandler(), headerMap);

		} catch (AdapterNotFoundException | InvalidThingIdException | ValidationException | RequestRejectedException
				| UnknownCodeException | ConfigurationNotFoundException | BackendException | TimeoutException
				| BrokenConnectionException | AccessException | BlacklistException | ServerBusyException | AuthTokenException e) {
			// BlacklistException, which ACSExceptionHandler throws for the BLACKLISTED code, is in
			// this rethrow list but not in postReport's.
			throw e;
		} catch (Exception e) {
			// Unlike the other two wrappers, this message appends the cause's own message.
			throw new AdapterConfigurationException("Unknown error occurred during http request: "+ e.getMessage(), e);
		}
	}

	@SuppressWarnings("PMD.ReplaceHashtableWithMap")
	final Map<String, String> getAuthHeaders() throws AuthTokenException {
		// A fresh map is made on each call. When the authentication component is not running, the
		// map stays empty and the request goes out without auth headers.
		Map<String, String> headerMap = new HashMap<String, String>();
		try {
			AuthenticationApi authenticationApi = ComponentRegistry.getInstance().getComponent(
					AuthenticationApi.class);
			if (authenticationApi.isRunning()) {
				// Credentials are keyed by header name, so a later credential with the same name
				// replaces an earlier one.
				for (AuthHeader header : authenticationApi
						.getAuthenticator((Object) AdapterConfigurationComponent.KEY_API_AUTHENTICATOR).getCredentialsList()) {
					headerMap.put(header.getHeaderName(), header.getHeaderValue());
				}
			}
		} catch (Exception e) {
			LogUtils.error("Error during getting auth token from AuthManagement occurred.", e);
			// Any exception from the registry lookup, the running check or the authenticator is
			// logged and converted here, with the original kept as the cause.
			throw new AuthTokenException("Error during getting auth token from AuthManagement occurred.", e);
		}
		return headerMap;
	}

}
