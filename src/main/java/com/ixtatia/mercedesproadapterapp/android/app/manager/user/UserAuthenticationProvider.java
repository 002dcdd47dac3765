/*
 * Supplies an access token to the AuthenticationDelegate caller by asking the ComponentProvider's
 * auth component for its default authenticated session on every call, so no token is held by this
 * class.
 */
package com.ixtatia.mercedesproadapterapp.android.app.manager.user;

import com.ixtatia.mercedesproadapterapp.android.app.manager.component.ComponentProvider;
import com.caltelix.cc.app.toolkit.caa.auth_management.AuthenticatedSession;
import com.caltelix.cc.app.toolkit.caa.auth_management.AuthenticationException;
import com.caltelix.drivermessages.android.AuthenticationDelegate;

public final class UserAuthenticationProvider implements AuthenticationDelegate {

  private ComponentProvider sessionManager;

  public UserAuthenticationProvider(ComponentProvider sessionManager) {
    this.sessionManager = sessionManager;
  }

  @Override
  public final String getAccessToken() {
    String token = null;

    // If looking up the session or reading its token throws AuthenticationException, the exception
    // is swallowed and null is returned, so callers must treat null as no token available.
    try {
      AuthenticatedSession authenticatedSession =
          sessionManager.getAuthComponent().getDefaultAuthenticator();
      token = authenticatedSession.getAccessToken();
    } catch (AuthenticationException e) {
    }
    return token;
  }
}
