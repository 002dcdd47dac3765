package com.caltelix.cc.app.toolkit.caa.auth_management.oauth2.authorisation;

import com.caltelix.cc.app.toolkit.caa.auth_management.oauth2.OAuth2AuthenticationResult;

/**
 * AuthorizationCallback that allows all actions for a session, no matter what permissions the user has
 */
public class AllowAllAuthorisation implements PermissionsLoader {

    @Override
    public boolean isPermitted(String permission) {
        return true;
    }

    @Override
    public void loadPermissions(OAuth2AuthenticationResult authResult) { }

    @Override
    public void clearPermissions() { }
}
