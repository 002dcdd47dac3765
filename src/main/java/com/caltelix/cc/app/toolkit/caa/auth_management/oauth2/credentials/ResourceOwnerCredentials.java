/*
 * Adds a username and password to the client id and secret; it is built as reusable, and the
 * parent constructor also uses the client id as the application id.
 */
package com.caltelix.cc.app.toolkit.caa.auth_management.oauth2.credentials;

/**
 * OAuth2 resource owner password grant.
 */
public class ResourceOwnerCredentials extends ClientCredentials {

    private static final long serialVersionUID = 1L;

    private final String username;
    private final String password;

    public ResourceOwnerCredentials(String clientId, String clientSecret, String username, String password) {
        super(clientId, clientSecret, true);
        this.username = username;
        this.password = password;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }
}
