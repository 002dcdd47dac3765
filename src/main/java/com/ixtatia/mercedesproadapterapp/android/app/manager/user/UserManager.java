/*
 * Declares the user session operations: authenticating and storing the signed-in user, refreshing
 * its stored data, reporting sign-in state, logging out, exposing credential headers and a token
 * provider, and recording the current vehicle.
 */
package com.ixtatia.mercedesproadapterapp.android.app.manager.user;

import com.ixtatia.mercedesproadapterapp.android.domain.user.UserVO;
import com.caltelix.cc.app.toolkit.caa.auth_management.AuthHeader;
import com.caltelix.cc.app.toolkit.caa.auth_management.AuthenticationException;

public interface UserManager {

  AuthHeader[] getCredentials();

  UserVO getUser();
  
  void syncUserData();

  UserVO authenticate() throws AuthenticationException;

  void logout();

  boolean isAuthenticated();

  UserAuthenticationProvider getAuthenticationProvider();

  void setCurrentVehicleId(String vehicleId);
}
