package com.caltelix.cc.app.toolkit.caa.auth_management.credentials;

/**
 * Credentials could not be stored, read or removed.
 */
public class CredentialStoreException extends Exception {

    private static final long serialVersionUID = 1L;

    public CredentialStoreException(String message) {
        super(message);
    }

    public CredentialStoreException(String message, Exception cause) {
        super(message, cause);
    }
}
