package com.caltelix.cc.app.toolkit.caa.auth_management.authorisation.permissions;

/**
 * Holds the permissions granted to the current session and checks permissions against them.
 */
public interface PermissionsEnforcer {

    void clear();

    void addPermissions(String... permissions);

    boolean isPermitted(String permission);
}
