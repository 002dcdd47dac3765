package com.caltelix.cc.app.toolkit.caa.auth_management;

/**
 * Authenticator of one authorization context: its session and its permissions.
 */
public interface AuthManager {

    AuthenticatedSession getAuthenticatedSession();

    boolean hasPermission(String permission);
}
