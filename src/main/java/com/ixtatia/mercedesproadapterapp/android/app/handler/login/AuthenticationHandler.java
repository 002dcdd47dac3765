package com.ixtatia.mercedesproadapterapp.android.app.handler.login;

import android.os.Bundle;

import com.caltelix.cc.app.toolkit.caa.auth_management.AuthenticationException;

import rx.Observable;

/**
 * Login contract, bound to LoginHandler by LoginHandlerFactory. login() signals failure by
 * throwing, while autoLogin() reports a failed vehicle sync only through its return value.
 */
public interface AuthenticationHandler {

  // ------------------------------------------------------------------------
  // public methods
  // ------------------------------------------------------------------------

  /**
   * Checks whether an (login related) backend status code has to be handled by the application.
   *
   * @param pStatusCode the status code to check
   * @return TRUE if the code must be handled, otherwise FALSE
   */
  boolean isStatusCodeHandled(final Integer pStatusCode);

  /**
   * Performs the login operation.
   *
   * @throws com.caltelix.cc.app.toolkit.caa.auth_management.AuthenticationException
   *           if the authentication fails
   */
  void login() throws AuthenticationException;

  /**
   * Performs auto-login.
   *
   * @return {@code false} if the vehicle sync failed, otherwise {@code true}.
   */
  boolean autoLogin();

  /**
   * Performs silent/implicit logout.
   *
   * @param pDeleteData {@code true} if all userdata should be removed, otherwise {@code false}
   * @return {@link  Observable} to call afterwards with result of type void
   */
  Observable<Void> logout(boolean pDeleteData);

  /**
   * Performs silent/implicit logout.
   *
   * @param pDeleteData {@code true} if all userdata should be removed, otherwise {@code false}
   * @param pExtras     {@link   Bundle} with extra information for the logout.
   * @return {@link  Observable} to call afterwards with result of type void
   */
  Observable<Void> logoutWithExtras(boolean pDeleteData, Bundle pExtras);

}
