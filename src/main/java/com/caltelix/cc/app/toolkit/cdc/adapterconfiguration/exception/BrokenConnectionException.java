/*
 * Wraps the underlying connection failure as cause. getCode returns 0, because the
 * message-and-cause HttpException constructor sets no code.
 */
package com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.exception;

import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.internal.http.HttpException;

/**
 * The connection broke on the last attempt.
 */
public class BrokenConnectionException extends HttpException {

    public BrokenConnectionException(final String message, final Exception cause) {
        super(message, cause);
    }
}
