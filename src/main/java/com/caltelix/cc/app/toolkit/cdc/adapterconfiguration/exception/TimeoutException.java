package com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.exception;

import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.internal.http.HttpException;

/**
 * The request timed out on the last attempt.
 */
public class TimeoutException extends HttpException {

    public TimeoutException(final String message, final Exception cause) {
        super(message, cause);
    }
}
