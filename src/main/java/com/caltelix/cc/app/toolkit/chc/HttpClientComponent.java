/*
 * Manages OkHttp clients as a lifecycle component. Init builds a default client from an
 * HttpConfiguration through OkHttpConfigurator. After start, callers fetch that client or register
 * extra clients under string ids. The default client is held both in a field and in the id map
 * under the default key. Every public accessor checks for the STARTED state first. Stopping drops
 * all clients, so init must run again before a default client exists.
 */
package com.caltelix.cc.app.toolkit.chc;

import android.content.Context;

import com.squareup.okhttp.OkHttpClient;
import com.caltelix.cc.app.toolkit.cam.app_component_management.AppComponent;
import com.caltelix.cc.app.toolkit.cam.app_component_management.AppComponentBase;
import com.caltelix.cc.app.toolkit.cam.app_component_management.AppComponentConfiguration;
import com.caltelix.cc.app.toolkit.cam.app_component_management.ComponentConfigurationFactory;
import com.caltelix.cc.app.toolkit.cam.app_component_management.ConfigurationException;
import com.caltelix.cc.app.toolkit.cam.app_component_management.InitialisationException;

import java.util.HashMap;
import java.util.Map;

public class HttpClientComponent extends AppComponentBase implements HttpConfigurationComponent {
	private static final String DEFAULT_KEY = "default";
	private OkHttpClient defaultClient;
	/**
	 * The default client is stored under "default" next to the registered ids. Registering the id
	 * "default" therefore replaces that map entry, while defaultClient keeps the old client.
	 */
	private Map<Object, OkHttpClient> clients = new HashMap<>();
	private final Context context;

	public HttpClientComponent(Context context) {
		this.context = context;
	}

	@Override
	protected void validateConfiguration(AppComponentConfiguration config) throws ConfigurationException {
		// The cast throws ClassCastException if a configuration of another type is passed in.
		validateHttpConfiguration((HttpConfiguration) config);
	}

	protected void validateHttpConfiguration(HttpConfiguration config) throws ConfigurationException {
		// validation = no validation
	}

	@Override
	protected void handleInit(AppComponentConfiguration config) throws InitialisationException {
		initDefaultClient((HttpConfiguration) config);
	}

	protected void initDefaultClient(HttpConfiguration config) throws InitialisationException {
		//
		// create default client
		//
		clients.put(DEFAULT_KEY, OkHttpConfigurator.createClient(config));
		defaultClient = clients.get(DEFAULT_KEY);
	}

	@Override
	protected void handleStart() {
		//
		// nothing to do
		//
	}

	@Override
	protected void handleStop() {
		defaultClient = null;
		clients.clear();
	}

	@Override
	public OkHttpClient getDefaultClient() {
		assertState(AppComponent.AppComponentState.STARTED);

		return defaultClient;
	}

	@Override
	public OkHttpClient getClient(String httpClientId) {
		assertState(AppComponent.AppComponentState.STARTED);
		final OkHttpClient okHttpClient;
		// Unknown ids, including null, fall back to the default client instead of returning null.
		okHttpClient = clients.containsKey(httpClientId) ? clients.get(httpClientId) : defaultClient;

		return okHttpClient;
	}

	@Override
	public void registerClient(String httpClientId, HttpConfiguration config) throws InitialisationException {
		assertState(AppComponent.AppComponentState.STARTED);
		if (clients.containsKey(httpClientId)) {
			clients.remove(httpClientId);
		}
		// createClient builds a new client on each call, so registering an id again replaces its
		// previous client.
		clients.put(httpClientId, OkHttpConfigurator.createClient(config));
	}

	@Override
	protected ComponentConfigurationFactory getDefaultConfigurationFactory() {
		return new HttpConfigurationFactory(context);
	}

}
