package com.caltelix.cc.app.toolkit.caa.auth_management;

/**
 * Decides whether the current session holds a permission.
 */
public interface AuthorisationCallback {

    boolean isPermitted(String permission);
}
