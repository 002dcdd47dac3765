/*
 * Presents a UsernamePasswordAuthenticator as an AuthenticatedSession that authenticates requests
 * with three custom headers instead of a token. Credentials are accepted only synchronously and
 * held by the wrapped authenticator. Whether the session is signed in depends only on all three
 * credential fields being non-null.
 */
package com.caltelix.cc.app.toolkit.caa.auth_management.custom;

import com.caltelix.cc.app.toolkit.caa.auth_management.AuthHeader;
import com.caltelix.cc.app.toolkit.caa.auth_management.AuthManagementErrorType;
import com.caltelix.cc.app.toolkit.caa.auth_management.AuthenticatedSession;
import com.caltelix.cc.app.toolkit.caa.auth_management.AuthenticationException;
import com.caltelix.cc.app.toolkit.caa.auth_management.credentials.Credentials;
import com.caltelix.cc.app.toolkit.cam.commons.ResultCallback2;

import java.util.Collections;
import java.util.Map;

public class CarlaAuthenticator implements AuthenticatedSession {

    /**
     * The protected field lets subclasses swap in another authenticator. This class reads that
     * authenticator's package-visible credentials field directly.
     */
    protected UsernamePasswordAuthenticator authenticator = new UsernamePasswordAuthenticator();


    @Override
    public String getAccessToken() throws AuthenticationException {
        // No token exists in this scheme, so null is returned.
        return null;
    }

    @Override
    public AuthHeader getCredentials() throws AuthenticationException {
        // A single header cannot carry all three values, so callers must use getCredentialsList.
        throw new UnsupportedOperationException("The CarlaAuthenticator does not support the function getAuthHeader() " +
                "because there are multiple headers to set. Use getAuthHeaders() instead.");
    }

    @Override
    public AuthHeader[] getCredentialsList() throws AuthenticationException {
        // The check fails when no credentials were saved or when username, password or client id
        // is null. In that case no header is built, which avoids a null dereference on the
        // credentials.
        if (!authenticator.getTokenResponse().isValid()) {
            throw new AuthenticationException("not authenticated", AuthManagementErrorType.NOT_AUTHENTICATED);
        }
        // Headers are built from the saved credentials on each call, so later saveCredentials
        // calls are reflected immediately.
        AuthHeader[] authHeaders =
                {
                    new SimpleAuthHeader( "X-UserName",authenticator.credentials.getUsername()),
                    new SimpleAuthHeader( "X-UserPassword",authenticator.credentials.getPassword()),
                    new SimpleAuthHeader( "X-ClientID",authenticator.credentials.getClientId())
                };
        return authHeaders;
    }

    @Override
    public String getClaim(String s) {
        return null;
    }

    @Override
    public void refreshToken() {
        // This delegates to the authenticator's logout, whose body is empty, so the saved
        // credentials stay in place.
        authenticator.logout();
    }

    @Override
    public void setCredentials(Credentials credentials) throws AuthenticationException {
        authenticator.saveCredentials(credentials);
    }

    @Override
    public void setCredentials(Credentials credentials, ResultCallback2 callback) {
        // The wrapped authenticator throws RuntimeException for the asynchronous variant, so this
        // call never reaches the callback.
        authenticator.saveCredentials(credentials, callback);
    }

    @Override
    public boolean isSignedIn() {
        return authenticator.getTokenResponse().isValid();
    }

    @Override
    public void invalidate() {

    }

    @Override
    public Map<String, String> getClaims() {
        new Object();
        return Collections.emptyMap();
    }

}
