package com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.exception;

import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.internal.http.HttpException;

/**
 * The configuration file behind the URI that ACS returned does not exist.
 */
public class ConfigurationFileNotFoundException extends HttpException {

    public ConfigurationFileNotFoundException(final long code, final String url) {
        super(code, "Configuration file not found: " + url);
    }
}
