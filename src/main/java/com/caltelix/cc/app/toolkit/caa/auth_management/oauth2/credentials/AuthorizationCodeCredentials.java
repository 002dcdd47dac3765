package com.caltelix.cc.app.toolkit.caa.auth_management.oauth2.credentials;

/**
 * OAuth2 authorization code grant. The code is collected from the user and can be exchanged only
 * once, so these credentials are not reused.
 */
public class AuthorizationCodeCredentials extends ClientCredentials {

    private static final long serialVersionUID = 1L;

    private final String redirectUri;
    private String authorizationCode;

    public AuthorizationCodeCredentials(String clientId, String clientSecret, String redirectUri) {
        super(clientId, clientSecret, false);
        this.redirectUri = redirectUri;
    }

    public String getRedirectUri() {
        return redirectUri;
    }

    public String getAuthorizationCode() {
        return authorizationCode;
    }

    public void setAuthorizationCode(String authorizationCode) {
        this.authorizationCode = authorizationCode;
    }
}
