/*
 * Keeps a permissions registry and an enforcer for subclasses, and answers permission checks by
 * handing them to the enforcer, so a check sees whatever permissions were last added to it.
 */
package com.caltelix.cc.app.toolkit.caa.auth_management.oauth2.authorisation;

import com.caltelix.cc.app.toolkit.caa.auth_management.authorisation.permissions.PermissionsEnforcer;
import com.caltelix.cc.app.toolkit.caa.auth_management.authorisation.permissions.PermissionsRegistry;

/**
 * Base of the authorisations that load the session's permissions into an enforcer.
 */
public abstract class AbstractPermissionsAuthorisation implements PermissionsLoader {

    protected final PermissionsRegistry registry;
    protected final PermissionsEnforcer enforcer;

    protected AbstractPermissionsAuthorisation(PermissionsRegistry registry, PermissionsEnforcer enforcer) {
        this.registry = registry;
        this.enforcer = enforcer;
    }

    /**
     * Returns the enforcer's result unchanged; a null permission is left to the enforcer.
     */
    @Override
    public boolean isPermitted(String permission) {
        return enforcer.isPermitted(permission);
    }
}
