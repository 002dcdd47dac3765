package com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.exception;

import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.internal.http.HttpException;

/**
 * ACS failed: either an ACS backend error code or an HTTP status without a more specific mapping.
 */
public class BackendException extends HttpException {

    public BackendException(final long code) {
        super(code, "ACS backend error (code " + code + ")");
    }

    public BackendException(final String message) {
        super(message);
    }
}
