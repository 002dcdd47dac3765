package com.caltelix.cc.app.toolkit.caa.auth_management.oauth2.credentials;

import java.util.Date;

/**
 * OAuth2 refresh token grant, stored after a token response so that a new access token can be
 * requested later.
 */
public class RefreshTokenCredentials extends ClientCredentials {

    private static final long serialVersionUID = 1L;

    private final String refreshToken;
    private final Date issued;

    public RefreshTokenCredentials(String clientId, String clientSecret, String refreshToken, Date issued,
                                   String applicationId) {
        super(clientId, clientSecret, true, applicationId);
        this.refreshToken = refreshToken;
        this.issued = issued;
    }

    public String getRefreshToken() {
        return refreshToken;
    }
}
