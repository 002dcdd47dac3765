package com.caltelix.cc.app.toolkit.caa.auth_management.oauth2.userinfo;

/**
 * User claims could not be stored or read.
 */
public class UserInfoStoreException extends Exception {

    private static final long serialVersionUID = 1L;

    public UserInfoStoreException(String message, Exception cause) {
        super(message, cause);
    }
}
