package com.caltelix.cc.app.toolkit.caa.auth_management.oauth2.userinfo;

/**
 * An id_token is not a readable JWT.
 */
public class JWTParserException extends Exception {

    private static final long serialVersionUID = 1L;

    public JWTParserException(String message, Exception cause) {
        super(message, cause);
    }
}
