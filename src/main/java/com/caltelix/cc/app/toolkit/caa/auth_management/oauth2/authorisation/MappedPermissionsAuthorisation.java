package com.caltelix.cc.app.toolkit.caa.auth_management.oauth2.authorisation;

import com.caltelix.cc.app.toolkit.caa.auth_management.authorisation.permissions.PermissionsEnforcer;
import com.caltelix.cc.app.toolkit.caa.auth_management.authorisation.permissions.PermissionsRegistry;
import com.caltelix.cc.app.toolkit.caa.auth_management.oauth2.OAuth2AuthenticationResult;

import java.util.Map;
import java.util.Set;

/**
 * AuthorizationCallback that grants permissions for resources based on the authorized scopes.
 * The permissions are looked up in a scope to permissions map.
 */
public class MappedPermissionsAuthorisation extends AbstractPermissionsAuthorisation {

    private Map<String, Set<String>> permissionsByScope;

    /**
     * @param permissionsByScope A map to retrieve internal permissions from the given scopes.
     *                           Keys of the map are scopes, values are a set of permissions that are enabled
     *                           for the scope (key).
     * @param registry           Registry of the permissions.
     * @param enforcer           Enforcer instance which is updated based on the result or the mapping from scopes to
     *                           permissions.
     */
    public MappedPermissionsAuthorisation(
            Map<String, Set<String>> permissionsByScope,
            PermissionsRegistry registry,
            PermissionsEnforcer enforcer) {
        super(registry, enforcer);
        this.permissionsByScope = permissionsByScope;
    }

    public void loadPermissions(OAuth2AuthenticationResult authResult) {
        try {
            String[] scopes = authResult.getScopes();
            enforcer.clear();

            for (String scope : scopes) {
                Set<String> permissions = permissionsByScope.get(scope);
                if (permissions != null && !permissions.isEmpty()) {
                    enforcer.addPermissions(permissions.toArray(new String[0]));
                }
            }

        } catch(Exception e) {
            throw new AuthorizationException("Permissions could not be loaded.", e);
        }
    }

    @Override
    public void clearPermissions() {
        // Clear Enforcer
        try {
            enforcer.clear();
        } catch (Exception e) {
            throw new AuthorizationException("Permissions could not be cleared.", e);
        }
    }
}
