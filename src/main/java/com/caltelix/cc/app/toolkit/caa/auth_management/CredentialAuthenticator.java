package com.caltelix.cc.app.toolkit.caa.auth_management;

import com.caltelix.cc.app.toolkit.caa.auth_management.credentials.Credentials;
import com.caltelix.cc.app.toolkit.cam.commons.ResultCallback2;

import java.util.Map;

/**
 * Interface for credentials-based authenticators.
 *
 */

public interface CredentialAuthenticator {
    /**
     * Saves credentials and triggers authentication.
     * @param credentials
     */
    void saveCredentials(Credentials credentials) throws AuthenticationException;

    /**
     * Saves credentials and triggers authentication.
     * @param credentials Username/password credential set to be stored securely
     * @param resultCallback Pass-through result callback. Executed when authentication is complete
     */
    void saveCredentials(Credentials credentials, ResultCallback2 resultCallback);

    /**
     * Returns if the user is authenticated.
     * @return
     */
    boolean isAuthenticated();

    /**
     * Returns an IDP server response containing user information claims.
     * @return
     */
    AuthState getTokenResponse();

    /**
     * Claim values keyed by claim type. Keys are plain strings, so a lookup must use the exact
     * text, such as a ClaimTypes constant.
     */
    Map<String, String> getClaims();


    /**
     * Logout deletes credentials and any other user-related information
     */
    void logout();

}
