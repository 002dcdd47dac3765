/*
 * Connects an OAuth2 token store and a permissions loader behind one AuthenticatedSession, whose
 * calls all route to the private methods here. fetchAccessToken and authenticate must run off the
 * main thread. fetchAccessToken first tries the in-memory result, then a stored result, and
 * finally re-authenticates, reloading permissions whenever a new result is obtained. authenticate
 * handles authorization-code and client credentials, logs out when the grant or client changes,
 * then saves the credentials and loads permissions. Shared token state is changed under
 * resultLock. An AuthStateChangedEvent is posted on the default EventBus only after that lock is
 * released, so subscribers never run while it is held.
 */
package com.caltelix.cc.app.toolkit.caa.auth_management.oauth2;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Looper;

import com.caltelix.cc.app.toolkit.caa.auth_management.AuthHeader;
import com.caltelix.cc.app.toolkit.caa.auth_management.AuthManagementErrorType;
import com.caltelix.cc.app.toolkit.caa.auth_management.AuthManager;
import com.caltelix.cc.app.toolkit.caa.auth_management.AuthenticatedSession;
import com.caltelix.cc.app.toolkit.caa.auth_management.AuthenticationException;
import com.caltelix.cc.app.toolkit.caa.auth_management.credentials.Credentials;
import com.caltelix.cc.app.toolkit.caa.auth_management.notifications.AuthStateChangedEvent;
import com.caltelix.cc.app.toolkit.caa.auth_management.oauth2.authorisation.AuthorizationException;
import com.caltelix.cc.app.toolkit.caa.auth_management.oauth2.authorisation.PermissionsLoader;
import com.caltelix.cc.app.toolkit.caa.auth_management.oauth2.credentials.AuthenticationResultCredentials;
import com.caltelix.cc.app.toolkit.caa.auth_management.oauth2.credentials.AuthorizationCodeCredentials;
import com.caltelix.cc.app.toolkit.caa.auth_management.oauth2.credentials.ClientCredentials;
import com.caltelix.cc.app.toolkit.cam.commons.AuthError;
import com.caltelix.cc.app.toolkit.cam.commons.ErrorType;
import com.caltelix.cc.app.toolkit.cam.commons.ResultCallback2;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@SuppressLint("LongLogTag")
public class OAuth2AuthManager implements AuthManager {

    private OAuth2AuthenticationManager tokenStore;
    private PermissionsLoader permissionManager;
    private OAuth2Session session;

    /**
     * Serializes authorization-code attempts only. It is released before resultLock is taken, so
     * the two locks are never held together.
     */
    private Object credentialsLock = new Object();
    /**
     * Guards every read and change of the current or stored authentication result and every
     * logout. This stops a refresh, an invalidate and a token fetch from interleaving.
     */
    private Object resultLock = new Object();

    public OAuth2AuthManager(OAuth2AuthenticationManager tokenStore, PermissionsLoader permissionManager) {
        this.tokenStore = tokenStore;
        this.permissionManager = permissionManager;

        this.session = new OAuth2AuthManager.OAuth2Session();
    }

    @Override
    public boolean hasPermission(String permission) {
        return permissionManager.isPermitted(permission);
    }

    @Override
    public AuthenticatedSession getAuthenticatedSession() {
        return session;
    }

    private class OAuth2Session implements AuthenticatedSession {

        @Override
        public String getAccessToken() throws AuthenticationException {
            return fetchAccessToken();
        }

        @Override
        public AuthHeader getCredentials() throws AuthenticationException {
            return new BearerHeader(getAccessToken());
        }

        @Override
        public AuthHeader[] getCredentialsList() throws AuthenticationException {
            return new AuthHeader[]{getCredentials()};
        }

        @Override
        public Map<String, String> getClaims() {
            return getCustomHeaders();
        }

        @Override
        public String getClaim(String key) {
            return getCustomHeaders().get(key);
        }

        @Override
        public void setCredentials(Credentials credentials) throws AuthenticationException {
            authenticate(credentials);
        }

        @Override
        public void setCredentials(Credentials credentials, ResultCallback2 callback) {
            authenticateAsync(credentials, callback);

        }

        @Override
        public boolean isSignedIn() {
            return isAuthenticated();
        }

        @Override
        public void refreshToken() {
            // Drops the in-memory and the stored result, so the next fetchAccessToken
            // re-authenticates.
            refreshTokens();
        }

        /**
         * Authentication state is compared before and after logout under the lock. For example,
         * invalidating a session that was already logged out leaves both values false, so no event
         * is posted.
         */
        @Override
        public void invalidate() {
            boolean wasAuthenticated;
            boolean changed;
            synchronized (resultLock) {
                wasAuthenticated = tokenStore.isAuthenticated();
                OAuth2AuthManager.this.logout();
                changed = wasAuthenticated != tokenStore.isAuthenticated();
            }
            if (changed) {
                // auth state changed
                EventBus.getDefault().post(new AuthStateChangedEvent(session));
            }
        }
    }

    private String fetchAccessToken() throws AuthenticationException {
        ensureBackgroundThread();

        OAuth2AuthenticationResult result = null;
        AuthenticationException onException = null;
        boolean authChanged = false;
        // Without this lock, two threads finding no valid result could both call reauthenticate.
        synchronized (resultLock) {
            // if no result found use a saved one (maybe from a previous run)
            result = tokenStore.getCurrentResult();
            if (result == null) {
                // A stored result is used only if it is still valid. An expired one is removed so
                // that later calls do not load it again.
                Credentials creds = tokenStore.loadCredentials(tokenStore.getAuthResultStoreKey());
                if (creds != null && creds instanceof AuthenticationResultCredentials) {
                    OAuth2AuthenticationResult tmp = ((AuthenticationResultCredentials) creds).getAuthenticationResult();
                    if (tmp.isValid()) {
                        tokenStore.setAuthenticationResult(tmp);
                        result = tmp;
                    } else {
                        tokenStore.removeCredentials(tokenStore.getAuthResultStoreKey());
                    }
                }
            }

            // Also covers a current result that has expired since it was set. For example, a
            // cached token with an endTime in the past leads here to reauthenticate.
            if (result == null || !result.isValid()) {
                // no valid result, so reauthenticate
                try {
                    tokenStore.reauthenticate();

                    result = tokenStore.getCurrentResult();
                    authChanged = true;
                } catch (AuthenticationException e) {
                    onException = e;

                    // Only INVALID_GRANT logs out. Any other error type keeps the current state
                    // and is just rethrown below.
                    if (onException.getAuthManagementErrorType().equals(AuthManagementErrorType.INVALID_GRANT)) {
                        // invalid grant: log out
                        logout();
                        authChanged = true;
                    }
                }

                // load the permissions for the new result
                if (onException == null)
                    loadPermissions();
            }
        }

        if (authChanged)
            EventBus.getDefault().post(new AuthStateChangedEvent(session));

        if (onException != null)
            throw onException;

        // On this path result came either from a valid cache or from a successful reauthenticate.
        return result.getAccessToken();
    }

    protected OAuth2AuthenticationManager getTokenStore() {
        return tokenStore;
    }

    private void authenticate(Credentials credentials) throws AuthenticationException {
        ensureBackgroundThread();

        AuthenticationException onException = null;
        boolean changed = false;
        boolean needsLogout = false;

        // Authorization-code credentials always count as a change. An error that is not an
        // authorization error is thrown at once, with no logout or event. UNAUTHORIZED_CLIENT or
        // ACCESS_DENIED is kept so that the logout and event still happen before it is rethrown.
        if (credentials instanceof AuthorizationCodeCredentials) {
            // only allow one authorization attempt (with code) at a time
            synchronized (credentialsLock) {
                try {
                    tokenStore.authorizeWithAuthorizationCode((AuthorizationCodeCredentials) credentials);
                } catch (AuthenticationException e) {
                    onException = e;
                    if (!isAuthorizationError(onException))
                        throw e;
                }
                changed = true;
            }
        } else {
            // Any credentials that are neither authorization-code nor client credentials fail this
            // cast with ClassCastException. For client credentials, a change is detected by the
            // token store comparing client ids.
            changed = getTokenStore().isCredentialsChanged(((ClientCredentials) credentials).getClientId());
        }

        // API authentication successful (or had errors that cause a
        // logout/re-authentication)
        synchronized (resultLock) {
            // Logging out before saving clears permissions and tokens belonging to the previous
            // grant or client.
            if (changed) {
                this.logout();
                changed = true;
            }

            // Credentials are not saved after an authorization error, so a rejected code never
            // reaches the token store.
            if (onException == null) {
                try {
                    tokenStore.saveCredentials(credentials);
                } catch (AuthenticationException e) {
                    onException = e;

                    if (onException.getAuthManagementErrorType().equals(AuthManagementErrorType.INVALID_GRANT)) {
                        // invalid grant: log out
                        needsLogout = true;
                    }
                }
            }

            // A successful save always marks a change. For example, unchanged client credentials
            // skip the logout above, are saved, load permissions, and still post one event.
            if (onException == null) {
                loadPermissions();
                changed = true;
            }

            if (needsLogout) {
                this.logout();
                changed = true;
            }
        }

        if (changed)
            EventBus.getDefault().post(new AuthStateChangedEvent(session));

        if (onException != null)
            throw onException;
    }

    /**
     * Permissions are loaded for whatever result the token store currently holds. A loader
     * AuthorizationException becomes PERMISSIONS_NOT_LOADED.
     */
    private void loadPermissions() throws AuthenticationException {
        OAuth2AuthenticationResult result = tokenStore.getCurrentResult();
        try {
            this.permissionManager.loadPermissions(result);
        } catch (AuthorizationException e) {
            throw new AuthenticationException("Permissions could not be loaded!", AuthManagementErrorType.PERMISSIONS_NOT_LOADED, e);
        }
    }

    private boolean isAuthorizationError(AuthenticationException e) {
        return e.getAuthManagementErrorType().equals(AuthManagementErrorType.UNAUTHORIZED_CLIENT)
                || e.getAuthManagementErrorType().equals(AuthManagementErrorType.ACCESS_DENIED);
    }

    @TargetApi(11)
    private void authenticateAsync(Credentials credentials, final ResultCallback2 callback) {
        // doInBackground runs on a worker thread, so the ensureBackgroundThread check in
        // authenticate passes. onPostExecute then delivers the result on the main thread.
        AsyncTask<Credentials, Void, AuthError> task = new AsyncTask<Credentials, Void, AuthError>() {
            @Override
            protected AuthError doInBackground(Credentials... params) {
                return runAuthentication(params);
            }

            @Override
            protected void onPostExecute(AuthError authError) {
                deliverResult(authError);
            }

            protected AuthError runAuthentication(Credentials... params) {
                AuthError error = null;
                try {
                    authenticate(params[0]);
                } catch (AuthenticationException e) {
                    // Any exception, checked or not, is turned into an AuthError, so the task
                    // always completes and reaches deliverResult.
                    error = new AuthError(e.getErrorType(), e.getMessage(), e);
                } catch (Exception e) {
                    error = new AuthError(ErrorType.INTERNAL_ERROR, e.getMessage(), e);
                }
                return error;
            }

            protected void deliverResult(AuthError result) {
                if (callback != null) {
                    // Success is signalled by onResultMap(null) and failure by onResult with the
                    // error. Without a callback, only failures are logged.
                    if (result == null) {
                        callback.onResultMap(null);
                    } else {
                        callback.onResult(result);
                    }
                } else {
                    if (result != null) {
                        result.logError();
                    }
                }
            }
        };
        // From API 11 the thread-pool executor lets several tasks run in parallel. Concurrent
        // authorization-code attempts are still serialized by credentialsLock.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, credentials);
        else
            task.execute(credentials);
    }

    private boolean isAuthenticated() {
        return tokenStore.isAuthenticated();
    }

    private Map<String, String> getCustomHeaders() {
        return tokenStore.getClaims();
    }

    private void logout() {
        try {
            // A failure to clear permissions is ignored, so the token store logout always runs.
            permissionManager.clearPermissions();
        } catch (AuthorizationException e) {
        }
        tokenStore.logout();
    }

    private void refreshTokens() {
        synchronized (resultLock) {
            tokenStore.clearAuthenticationResult();
            tokenStore.removeCredentials(tokenStore.getAuthResultStoreKey());
        }
    }

    private void ensureBackgroundThread() {
        // Threads without a Looper get null here, which never equals the main looper, so plain
        // worker threads pass.
        if (Looper.myLooper() == Looper.getMainLooper())
            throw new RuntimeException("You may not call this function in the main thread!"
                    + "To resolve this issue you should call it in the background thread which performs your network activity.");
    }
}
