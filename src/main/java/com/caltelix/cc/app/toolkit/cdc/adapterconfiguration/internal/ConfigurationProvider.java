/*
 * Supplies this component's connection settings. The constructor reads the endpoint URI and four
 * integer resources (read timeout, connection timeout, retry count, download interval) into one
 * ComponentConfiguration. createConfiguration returns that same object on each call. Resources are
 * read only once, so callers later see the construction-time values, plus any changes made through
 * the object's setters.
 */
package com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.internal;

import android.content.Context;

import com.caltelix.cc.app.toolkit.cam.app_component_management.AppComponentConfiguration;
import com.caltelix.cc.app.toolkit.cam.app_component_management.ComponentConfigurationFactory;
import com.caltelix.cc.app.toolkit.cam.app_component_management.ConfigurationException;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.R;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.internal.model.ComponentConfiguration;

final class ConfigurationProvider implements ComponentConfigurationFactory {

	private final ComponentConfiguration configuration;

	ConfigurationProvider(final Context context) {
		configuration = new ComponentConfiguration();

		configuration.setUrl(context.getString(R.string.acc_endpoint_uri));
		configuration.setReadTimeout(context.getResources().getInteger(
				R.integer.acc_read_timeout));
		configuration.setConnectionTimeout(context.getResources().getInteger(
				R.integer.acc_connection_timeout));
		configuration.setMaxRetry(context.getResources().getInteger(
				R.integer.acc_max_retry));
		// The value is stored exactly as read; the _ms suffix on the resource name is the only
		// hint of a unit, and nothing here converts it.
		configuration.setDownloadInterval(context.getResources().getInteger(
				R.integer.acc_download_interval_ms));
	}

	@Override
	public AppComponentConfiguration createConfiguration()
			throws ConfigurationException {
		return configuration;
	}
}
