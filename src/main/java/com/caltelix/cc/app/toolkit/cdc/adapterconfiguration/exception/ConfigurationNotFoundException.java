package com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.exception;

import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.internal.http.HttpException;

/**
 * ACS error code for a device that has no configuration mapped.
 */
public class ConfigurationNotFoundException extends HttpException {

    public ConfigurationNotFoundException(final long code) {
        super(code, "Configuration not found (ACS error code " + code + ")");
    }
}
