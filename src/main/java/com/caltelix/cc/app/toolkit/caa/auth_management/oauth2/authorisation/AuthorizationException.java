package com.caltelix.cc.app.toolkit.caa.auth_management.oauth2.authorisation;

/**
 * Permissions could not be loaded or cleared.
 */
public class AuthorizationException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public AuthorizationException(String message, Exception cause) {
        super(message, cause);
    }
}
