package com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.exception;

import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.internal.http.HttpException;

/**
 * ACS error code for an adapter that ACS does not know.
 */
public class AdapterNotFoundException extends HttpException {

    public AdapterNotFoundException(final long code) {
        super(code, "Adapter not found (ACS error code " + code + ")");
    }
}
