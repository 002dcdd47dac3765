package com.caltelix.cc.app.toolkit.caa.auth_management.oauth2;

import com.caltelix.cc.app.toolkit.caa.auth_management.AuthenticationException;
import com.caltelix.cc.app.toolkit.caa.auth_management.oauth2.credentials.AuthorizationCodeCredentials;

/**
 * Obtains an OAuth2 authorization code from the user, e.g. through the authorize page.
 */
public interface AuthorizationCodeCollector {

    /**
     * Blocks until the user has authorized the client (or failed to).
     *
     * @return the authorization code
     */
    String collectAuthorizationCode(AuthorizationCodeCredentials credentials, String[] scopes)
            throws AuthenticationException;
}
