package com.caltelix.cc.app.toolkit.caa.auth_management.oauth2.authorisation;

import com.caltelix.cc.app.toolkit.caa.auth_management.AuthorisationCallback;
import com.caltelix.cc.app.toolkit.caa.auth_management.oauth2.OAuth2AuthenticationResult;

/**
 * AuthorizationCallback that loads and clears the permissions of the current session.
 */
public interface PermissionsLoader extends AuthorisationCallback {

    /**
     * Loads the permissions, that the current authenticated session has access to.
     *
     * @param authResult The authentication result that the permissions should be loaded for.
     */
    public void loadPermissions(OAuth2AuthenticationResult authResult);

    public void clearPermissions();
}
