/*
 * Narrows AuthManagementException to authentication failures, keeping the same three constructors
 * and the type's ErrorType mapping.
 */
package com.caltelix.cc.app.toolkit.caa.auth_management;

/**
 * Authentication failed or no valid authentication is available.
 */
public class AuthenticationException extends AuthManagementException {

    private static final long serialVersionUID = 1L;

    public AuthenticationException(String message, AuthManagementErrorType type) {
        super(message, type);
    }

    public AuthenticationException(String message, AuthManagementErrorType type, Exception cause) {
        super(message, type, cause);
    }

    /**
     * Passes on to the parent, which reads the message from the non-null cause.
     */
    public AuthenticationException(Exception cause, AuthManagementErrorType type) {
        super(cause, type);
    }
}
