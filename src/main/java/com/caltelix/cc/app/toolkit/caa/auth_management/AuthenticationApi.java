package com.caltelix.cc.app.toolkit.caa.auth_management;

import com.caltelix.cc.app.toolkit.cam.app_component_management.AppComponent;

/**
 * Component API of the authentication management.
 */
public interface AuthenticationApi extends AppComponent {

    /**
     * @return the session of the authenticator registered for the context, or of the default one
     */
    AuthenticatedSession getAuthenticator(Object authorizationContext);

    void setAuthenticator(AuthManager authenticator, Object authorizationContext);

    boolean hasPermission(String permission);

    boolean hasPermission(Object authorizationContext, String permission);

    AuthenticatedSession getDefaultAuthenticator();

    /**
     * Deletes all stored credentials.
     */
    void clearCredentials() throws AuthManagementException;
}
