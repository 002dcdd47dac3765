package com.caltelix.cc.app.toolkit.caa.auth_management.oauth2.credentials;

import com.caltelix.cc.app.toolkit.caa.auth_management.credentials.Credentials;

/**
 * OAuth2 client credentials (client_credentials grant); base of the other OAuth2 grants. The
 * application id names the application the credentials were issued for; it is the client id
 * unless given otherwise.
 */
public class ClientCredentials implements Credentials {

    private static final long serialVersionUID = 1L;

    private final String clientId;
    private final String clientSecret;
    private final boolean reusable;
    private final String applicationId;

    public ClientCredentials(String clientId, String clientSecret) {
        this(clientId, clientSecret, true);
    }

    public ClientCredentials(String clientId, String clientSecret, boolean reusable) {
        this(clientId, clientSecret, reusable, clientId);
    }

    protected ClientCredentials(String clientId, String clientSecret, boolean reusable, String applicationId) {
        this.clientId = clientId;
        this.clientSecret = clientSecret;
        this.reusable = reusable;
        this.applicationId = applicationId;
    }

    public String getClientId() {
        return clientId;
    }

    public String getClientSecret() {
        return clientSecret;
    }

    public String getApplicationId() {
        return applicationId;
    }

    @Override
    public boolean isReusable() {
        return reusable;
    }
}
