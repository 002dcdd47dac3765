/*
 * Turns a LoginHandler provider into a source of AuthenticationHandler: get() delegates to the
 * provider, refuses a null result with a NullPointerException and returns the handler as the
 * interface. LoginHandler registers itself on the event bus in its constructor, so each new
 * instance the provider creates also becomes an event subscriber.
 */
package com.ixtatia.mercedesproadapterapp.android.app.handler;

import com.ixtatia.mercedesproadapterapp.android.app.handler.login.AuthenticationHandler;
import com.ixtatia.mercedesproadapterapp.android.app.handler.login.LoginHandler;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class LoginHandlerFactory implements Factory<AuthenticationHandler> {
  private final AppModule module;
  private final Provider<LoginHandler> loginHandlerProvider;

  private LoginHandlerFactory(AppModule module, Provider<LoginHandler> loginHandlerProvider) {
    assert module != null;
    this.module = module;
    assert loginHandlerProvider != null;
    this.loginHandlerProvider = loginHandlerProvider;
  }

  @Override
  public AuthenticationHandler get() {
    LoginHandler loginHandler = loginHandlerProvider.get();
    if (loginHandler == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return loginHandler;
  }

  public static Factory<AuthenticationHandler> create(
      AppModule module, Provider<LoginHandler> loginHandlerProvider) {
    return new LoginHandlerFactory(module, loginHandlerProvider);
  }
}
