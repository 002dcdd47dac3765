package com.caltelix.cc.app.toolkit.caa.auth_management.oauth2.authorisation;

import com.caltelix.cc.app.toolkit.caa.auth_management.authorisation.permissions.PermissionsEnforcer;
import com.caltelix.cc.app.toolkit.caa.auth_management.authorisation.permissions.PermissionsRegistry;
import com.caltelix.cc.app.toolkit.caa.auth_management.oauth2.OAuth2AuthenticationResult;

/**
 * AuthorizationCallback which allows a fixed set of resources for authorisations.
 * The permissions are defined in code and do not depend on the scopes that have been authorized.
 */
public class StaticPermissionsAuthorisation extends AbstractPermissionsAuthorisation {

    public StaticPermissionsAuthorisation(PermissionsRegistry registry, PermissionsEnforcer enforcer) {
        super(registry, enforcer);
    }

    @Override
    public void loadPermissions(OAuth2AuthenticationResult authResult) {
        try {
            enforcer.clear();
            enforcer.addPermissions("resource1:action1");
            enforcer.addPermissions("resource2:*");
            enforcer.addPermissions("resource3");
        } catch (Exception e) {
            throw new AuthorizationException("Permissions could not be loaded.", e);
        }
    }

    @Override
    public void clearPermissions() {
        try {
            enforcer.clear();
        } catch (Exception e) {
            throw new AuthorizationException("Permissions could not be cleared.", e);
        }
    }
}
