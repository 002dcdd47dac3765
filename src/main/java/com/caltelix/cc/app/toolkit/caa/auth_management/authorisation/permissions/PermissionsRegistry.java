package com.caltelix.cc.app.toolkit.caa.auth_management.authorisation.permissions;

/**
 * Registry of the permissions of an authorization context.
 */
public interface PermissionsRegistry {
}
