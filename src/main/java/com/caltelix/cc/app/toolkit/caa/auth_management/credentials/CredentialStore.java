package com.caltelix.cc.app.toolkit.caa.auth_management.credentials;

/**
 * Stores credentials under a key.
 */
public interface CredentialStore {

    void save(String key, Credentials credentials) throws CredentialStoreException;

    /**
     * @return the credentials stored under the key, or null
     */
    Credentials load(String key) throws CredentialStoreException;

    void remove(String key) throws CredentialStoreException;

    void clear() throws CredentialStoreException;
}
