package com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.exception;

import com.caltelix.cc.app.toolkit.cam.commons.AppToolkitException;
import com.caltelix.cc.app.toolkit.cam.commons.ErrorType;

/**
 * The auth headers for an ACS request could not be obtained.
 */
public class AuthTokenException extends AppToolkitException {

    public AuthTokenException(final String message, final Exception cause) {
        super(message, cause);
    }

    @Override
    public ErrorType getErrorType() {
        return ErrorType.INTERNAL_ERROR;
    }
}
