package com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.exception;

import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.internal.http.HttpException;

/**
 * ACS answered with an error code that has no mapping.
 */
public class UnknownCodeException extends HttpException {

    public UnknownCodeException(final long code, final String message) {
        super(code, message);
    }
}
