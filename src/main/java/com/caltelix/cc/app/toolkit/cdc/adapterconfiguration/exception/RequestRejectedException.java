/*
 * The ACS error code is both stored, for getCode, and written into the message.
 */
package com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.exception;

import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.internal.http.HttpException;

/**
 * ACS error code for a rejected request.
 */
public class RequestRejectedException extends HttpException {

    public RequestRejectedException(final long code) {
        super(code, "Request rejected (ACS error code " + code + ")");
    }
}
