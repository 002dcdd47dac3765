/*
 * Immutable credentials holding a username, password and client id, set once in the constructor
 * and read through getters; they are serialized as a whole when stored.
 */
package com.caltelix.cc.app.toolkit.caa.auth_management.credentials;

/**
 * Username, password and client id, kept for reuse.
 */
public class UsernamePasswordClientIdCredentials implements Credentials {

    private static final long serialVersionUID = 1L;

    private final String username;
    private final String password;
    private final String clientId;

    public UsernamePasswordClientIdCredentials(String username, String password, String clientId) {
        this.username = username;
        this.password = password;
        this.clientId = clientId;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public String getClientId() {
        return clientId;
    }

    /**
     * Always true, so a credential store may keep them for a later authentication.
     */
    @Override
    public boolean isReusable() {
        return true;
    }
}
