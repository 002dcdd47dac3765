/*
 * Dagger Factory that builds a fresh UserManagerImpl on each get(), pulling each of its four
 * dependencies from its Provider at that moment. Any reuse of instances is therefore decided by
 * the providers and by whatever wraps this factory, not here. Instances of the factory come only
 * from the static create method, since the constructor is private.
 */
package com.ixtatia.mercedesproadapterapp.android.app.manager.user;

import android.app.Application;

import com.ixtatia.mercedesproadapterapp.android.app.manager.component.ComponentProvider;
import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.AppEventBus;
import com.ixtatia.mercedesproadapterapp.android.domain.user.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserManagerImpl_Factory
    implements Factory<UserManagerImpl> {

  private final Provider<UserRepository> userRepositoryProvider;
  private final Provider<Application> applicationProvider;
  private final Provider<ComponentProvider> sessionManagerProvider;
  private final Provider<AppEventBus> eventBusProvider;

  @Override
  public final UserManagerImpl get() {
    // Arguments follow the UserManagerImpl constructor order: repository, application, session
    // manager, event bus.
    return new UserManagerImpl(userRepositoryProvider.get(), applicationProvider.get(),
        sessionManagerProvider.get(), eventBusProvider.get());
  }

  private UserManagerImpl_Factory(Provider<UserRepository> userRepositoryProvider,
      Provider<Application> applicationProvider, Provider<ComponentProvider> sessionManagerProvider,
      Provider<AppEventBus> eventBusProvider) {
    // These checks run only when Java assertions are enabled; otherwise a null provider is stored
    // and fails with a NullPointerException once get() calls it.
    assert userRepositoryProvider != null;
    this.userRepositoryProvider = userRepositoryProvider;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
    assert sessionManagerProvider != null;
    this.sessionManagerProvider = sessionManagerProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
  }

  public static Factory<UserManagerImpl> create(Provider<UserRepository> userRepositoryProvider,
      Provider<Application> applicationProvider, Provider<ComponentProvider> sessionManagerProvider,
      Provider<AppEventBus> eventBusProvider) {
    return new UserManagerImpl_Factory(userRepositoryProvider, applicationProvider,
        sessionManagerProvider, eventBusProvider);
  }
}
