package com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.exception;

import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.internal.http.HttpException;

/**
 * ACS rejected a field of the request; the message names the field.
 */
public class ValidationException extends HttpException {

    public ValidationException(final long code, final String message) {
        super(code, message);
    }
}
