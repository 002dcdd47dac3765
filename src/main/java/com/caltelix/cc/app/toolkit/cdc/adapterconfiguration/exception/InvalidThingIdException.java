package com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.exception;

import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.internal.http.HttpException;

/**
 * ACS error code for a thing id (VIN) that ACS cannot map.
 */
public class InvalidThingIdException extends HttpException {

    public InvalidThingIdException(final long code) {
        super(code, "Invalid thing ID (ACS error code " + code + ")");
    }
}
