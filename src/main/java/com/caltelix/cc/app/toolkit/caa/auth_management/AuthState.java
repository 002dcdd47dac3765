package com.caltelix.cc.app.toolkit.caa.auth_management;

/**
 * State of an authentication, such as a token response.
 */
public interface AuthState {

    boolean isValid();
}
