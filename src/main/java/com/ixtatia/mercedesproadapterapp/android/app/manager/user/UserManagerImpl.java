/*
 * Keeps the user stored in UserRepository in step with the claims of the default authenticated
 * session from ComponentProvider's auth component. authenticate sets authorization-code
 * credentials on that session, turns its claims into a UserVO, stores it and makes its ciamId
 * current. syncUserData repeats the claim read but only refreshes a row that already exists, and
 * logout clears the current ciamId. getUser and setCurrentVehicleId act on whichever user the
 * repository reports as current, and a change of current vin is announced on the AppEventBus.
 */
package com.ixtatia.mercedesproadapterapp.android.app.manager.user;

import android.app.Application;

import com.ixtatia.mercedesproadapterapp.android.R;
import com.ixtatia.mercedesproadapterapp.android.app.manager.component.ComponentProvider;
import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.AppEventBus;
import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.event.OnCurrentVehicleChangedEvent;
import com.ixtatia.mercedesproadapterapp.android.domain.user.UserRepository;
import com.ixtatia.mercedesproadapterapp.android.domain.user.UserVO;
import com.ixtatia.mercedesproadapterapp.android.ui.common.utils.NetworkUtils2;
import com.ixtatia.mercedesproadapterapp.android.ui.common.utils.StringUtils2;
import com.caltelix.cc.app.toolkit.caa.auth_management.AuthHeader;
import com.caltelix.cc.app.toolkit.caa.auth_management.AuthenticatedSession;
import com.caltelix.cc.app.toolkit.caa.auth_management.AuthenticationException;
import com.caltelix.cc.app.toolkit.caa.auth_management.oauth2.credentials.AuthorizationCodeCredentials;

import java.util.Map;

import javax.inject.Inject;

public final class UserManagerImpl implements UserManager {

  private final Application application;
  private final UserRepository userRepository;
  private final ComponentProvider sessionManager;
  private final AppEventBus eventBus;

  @Inject
  public UserManagerImpl(UserRepository userRepository, Application application,
      ComponentProvider sessionManager, AppEventBus eventBus) {
    this.application = application;
    this.userRepository = userRepository;
    this.sessionManager = sessionManager;
    this.eventBus = eventBus;
  }

  /**
   * Writes and announces only a real change, and the comparison is null-safe: with currentVin null
   * and vin "ABC" the repository is updated and OnCurrentVehicleChangedEvent posted, while a
   * repeat call with "ABC", or null against null, does nothing. With no current user the call is
   * ignored.
   */
  @Override
  public final void setCurrentVehicleId(String vin) {
    UserVO user = getUser();
    if (user != null && (user.currentVin == null ? vin != null : !user.currentVin.equals(
        vin))) {
      userRepository.updateCurrentVin(user.ciamId, vin);
      eventBus.post(new OnCurrentVehicleChangedEvent(vin));
    }
  }

  @Override
  public final UserVO getUser() {
    return userRepository.getCurrentUser();
  }

  /**
   * Reads the header list from the default session on every call; nothing is cached in this class.
   */
  @Override
  public final AuthHeader[] getCredentials() {
    AuthHeader[] credentials = null;

    try {
      credentials = getAuthManager().getCredentialsList();
    } catch (AuthenticationException ignore) {
      // null is returned when the credentials cannot be read
    }

    return credentials;
  }

  @Override
  public final UserVO authenticate() throws AuthenticationException {
    // Client id, secret and redirect URI come from string resources and are set on the session
    // before its claims are read.
    final String clientId = application.getString(R.string.envClientId);
    final String clientSecret = application.getString(R.string.envClientSecret);
    final String redirectUri = application.getString(R.string.envAuthRedirectUri);

    final AuthorizationCodeCredentials credentials =
        new AuthorizationCodeCredentials(clientId, clientSecret, redirectUri);

    getAuthManager().setCredentials(credentials);

    final UserVO user = fetchUserFromBackend();

    // An incomplete user raises IllegalArgumentException, not AuthenticationException, and nothing
    // is written to the repository.
    if (isInvalidUser(user)) {
      throw new IllegalArgumentException("UserManager: no valid user fetched from backend!");
    }


    // Upsert keyed by ciamId, so signing in again as a known user refreshes its row; the ciamId is
    // made current only after the row is stored.
    if (userRepository.exists(user.ciamId)) {
      userRepository.update(user);
    } else {
      userRepository.insert(user);
    }


    userRepository.setCurrentCiamId(user.ciamId);

    return user;
  }

  /**
   * Because getUserInfoString maps a missing claim to "", absent identifiers are caught here by
   * the empty check rather than as null.
   */
  private static boolean isInvalidUser(UserVO user) {
    return user == null
        || StringUtils2.isNullOrEmpty(user.ciamId)
        || StringUtils2.isNullOrEmpty(user.platformFleetOrganizationIdentifier)
        || StringUtils2.isNullOrEmpty(user.platformDriverIdentifier);
  }

  /**
   * Does nothing when the auth component is not running or the claims are incomplete, never
   * inserts, and leaves the current ciamId unchanged.
   */
  @Override
  public final void syncUserData() {
    final UserVO user = fetchUserFromBackend();
    if (!isInvalidUser(user)) {
      if (userRepository.exists(user.ciamId)) {
        userRepository.update(user);
      }
    }
  }


  private AuthenticatedSession getAuthManager() {
    return sessionManager.getAuthComponent().getDefaultAuthenticator();
  }


  @Override
  public final boolean isAuthenticated() {
    // The short-circuit means the default authenticator is consulted only while the auth component
    // is running.
    return sessionManager.getAuthComponent().isRunning() && getAuthManager().isSignedIn();
  }


  @SuppressWarnings({"ConstantConditions"})
  private UserVO fetchUserFromBackend() {
    UserVO user = null;

    if (sessionManager.getAuthComponent().isRunning()) {
      final Map<String, String> userInfo = getAuthManager().getClaims();

      user = new UserVO(getUserInfoString(userInfo, "firstName"),
          getUserInfoString(userInfo, "lastName"), getUserInfoString(userInfo, "email"),
          getUserInfoString(userInfo, "ciamId"),
          getUserInfoString(userInfo, "platformDriverIdentifier"),
          getUserInfoString(userInfo, "platformFleetOrganizationIdentifier"));
    }

    return user;
  }

  private static String getUserInfoString(final Map<String, String> userInfo, String key) {
    String userInfoString = userInfo.get(key);


    return userInfoString == null ? "" : userInfoString;
  }

  @Override
  public final void logout() {
    if (isAuthenticated()) {
      // Signing out deletes the session's credentials.
      getAuthManager().invalidate();
    }

    // These steps run whether or not a session was signed in, so local state is reset even when
    // invalidate is skipped.
    userRepository.setCurrentCiamId(null);
    NetworkUtils2.clearCookies();
  }

  @Override
  public final UserAuthenticationProvider getAuthenticationProvider() {
    // A new provider per call; each shares this manager's ComponentProvider and so reads the token
    // from whatever session is current when asked.
    return new UserAuthenticationProvider(sessionManager);
  }
}
