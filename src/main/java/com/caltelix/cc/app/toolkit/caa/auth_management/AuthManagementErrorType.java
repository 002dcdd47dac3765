/*
 * Lists the authentication management's errors, each fixed to a toolkit-wide ErrorType.
 */
package com.caltelix.cc.app.toolkit.caa.auth_management;

import com.caltelix.cc.app.toolkit.cam.commons.ErrorType;

/**
 * Errors of the authentication management, each with the general toolkit error type it belongs to.
 */
public enum AuthManagementErrorType {
    ACCESS_DENIED(ErrorType.INTERNAL_ERROR),
    BACKEND_ERROR(ErrorType.INTERNAL_ERROR),
    BAD_REQUEST(ErrorType.INTERNAL_ERROR),
    CANCELED(ErrorType.INTERNAL_ERROR),
    /**
     * The only entry mapped to ErrorType.CONFIGURATION_ERROR; every other entry maps to
     * ErrorType.INTERNAL_ERROR.
     */
    CONFIGURATION_ERROR(ErrorType.CONFIGURATION_ERROR),
    INTERNAL_ERROR(ErrorType.INTERNAL_ERROR),
    INVALID_GRANT(ErrorType.INTERNAL_ERROR),
    NETWORK_ERROR(ErrorType.INTERNAL_ERROR),
    NOT_AUTHENTICATED(ErrorType.INTERNAL_ERROR),
    NOT_AUTHORIZED(ErrorType.INTERNAL_ERROR),
    PERMISSIONS_NOT_LOADED(ErrorType.INTERNAL_ERROR),
    RESOURCE_NOT_FOUND(ErrorType.INTERNAL_ERROR),
    UKNOWN_ERROR(ErrorType.INTERNAL_ERROR),
    UNAUTHORIZED_CLIENT(ErrorType.INTERNAL_ERROR);

    /**
     * Set once per constant and never changed.
     */
    private final ErrorType errorType;

    AuthManagementErrorType(ErrorType errorType) {
        this.errorType = errorType;
    }

    /**
     * AuthManagementException#getErrorType reports this value for its own type.
     */
    public ErrorType getErrorType() {
        return errorType;
    }
}
