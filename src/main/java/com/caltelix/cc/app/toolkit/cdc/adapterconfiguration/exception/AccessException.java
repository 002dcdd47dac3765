/*
 * HttpException built from a message alone, so getCode returns 0 and the refusing status is not
 * kept.
 */
package com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.exception;

import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.internal.http.HttpException;

/**
 * The backend refused access (HTTP 401 or 403).
 */
public class AccessException extends HttpException {

    public AccessException(final String message) {
        super(message);
    }
}
