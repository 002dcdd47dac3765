/*
 * Carries an AuthManagementErrorType with the message and cause, and exposes its ErrorType through
 * the toolkit's general getErrorType.
 */
package com.caltelix.cc.app.toolkit.caa.auth_management;

import com.caltelix.cc.app.toolkit.cam.commons.AppToolkitException;
import com.caltelix.cc.app.toolkit.cam.commons.ErrorType;

/**
 * Failure of the authentication management, typed by {@link AuthManagementErrorType}.
 */
public class AuthManagementException extends AppToolkitException {

    private static final long serialVersionUID = 1L;

    /**
     * Fixed at construction; may be null.
     */
    private final AuthManagementErrorType authManagementErrorType;

    public AuthManagementException(String message, AuthManagementErrorType type) {
        super(message);
        this.authManagementErrorType = type;
    }

    public AuthManagementException(String message, AuthManagementErrorType type, Exception cause) {
        super(message, cause);
        this.authManagementErrorType = type;
    }

    /**
     * Takes its message from the cause, so cause must not be null.
     */
    public AuthManagementException(Exception cause, AuthManagementErrorType type) {
        super(cause.getMessage(), cause);
        this.authManagementErrorType = type;
    }

    public AuthManagementErrorType getAuthManagementErrorType() {
        return authManagementErrorType;
    }

    @Override
    public ErrorType getErrorType() {
        // A null type, which every constructor accepts, falls back to INTERNAL_ERROR instead of
        // failing.
        return authManagementErrorType == null ? ErrorType.INTERNAL_ERROR : authManagementErrorType.getErrorType();
    }
}
