/*
 * Holds one username/password/client-id credential in memory and reports authentication state from
 * it, with no network exchange. Saving validates the credential type. Every state query creates a
 * fresh AuthState that reads the current field on each check.
 */
package com.caltelix.cc.app.toolkit.caa.auth_management.custom;

import com.caltelix.cc.app.toolkit.caa.auth_management.AuthManagementErrorType;
import com.caltelix.cc.app.toolkit.caa.auth_management.AuthState;
import com.caltelix.cc.app.toolkit.caa.auth_management.AuthenticationException;
import com.caltelix.cc.app.toolkit.caa.auth_management.CredentialAuthenticator;
import com.caltelix.cc.app.toolkit.caa.auth_management.credentials.Credentials;
import com.caltelix.cc.app.toolkit.caa.auth_management.credentials.UsernamePasswordClientIdCredentials;
import com.caltelix.cc.app.toolkit.cam.commons.ResultCallback2;

import java.util.Collections;
import java.util.Map;

public class UsernamePasswordAuthenticator implements CredentialAuthenticator {

    /**
     * Package-visible so that CarlaAuthenticator can read the values when building headers. It
     * stays null until a valid saveCredentials call.
     */
    UsernamePasswordClientIdCredentials credentials = null;
    @Override
    public void saveCredentials(Credentials credentials) throws AuthenticationException {
        // Rejects null, non-reusable, or wrongly typed credentials, in that order. For example, a
        // reusable object of another Credentials class fails the instanceof test, and the message
        // names that class with "reuse:true".
        if (credentials == null || !credentials.isReusable() || !(credentials instanceof UsernamePasswordClientIdCredentials))
            throw new AuthenticationException("no valid credentials (" + (credentials == null ? "null" : credentials.getClass().getName() + " reuse:" + credentials.isReusable()) + ")", AuthManagementErrorType.NOT_AUTHENTICATED);

        // The previous credential is replaced without any merge.
        this.credentials = (UsernamePasswordClientIdCredentials)credentials;
    }

    @Override
    public void saveCredentials(Credentials credentials, ResultCallback2 callback) {
        // Only the synchronous overload works; this one throws before the callback can run.
        throw new RuntimeException("asynchronous call not supported ");
    }

    @Override
    public void logout() {

    }

    @Override
    public boolean isAuthenticated() {
        return getTokenResponse().isValid();
    }

    @Override
    public AuthState getTokenResponse() {
        // The anonymous AuthState reads the outer credentials field each time isValid runs, not a
        // snapshot. It therefore tracks later saves.
        return new AuthState() {
            @Override
            public boolean isValid() {
                return credentials != null && credentials.getUsername() != null && credentials.getPassword() != null && credentials.getClientId() != null;
            }
        };
    }

    @Override
    public Map<String, String> getClaims() {
        return Collections.emptyMap();
    }
}
