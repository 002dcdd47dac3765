/*
 * Creates a new RetrofitApiProvider on each get call, taking the context, event bus, user manager
 * and component provider from their providers at that moment. The constructor is private, so
 * instances come only through create, which the dependency injection code calls with the four
 * providers.
 */
package com.ixtatia.mercedesproadapterapp.android.app.manager.backend;

import android.content.Context;

import com.ixtatia.mercedesproadapterapp.android.app.manager.component.ComponentProvider;
import com.ixtatia.mercedesproadapterapp.android.app.manager.user.UserManager;
import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.AppEventBus;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * A {@link Factory} for creating instances of
 * {@link RetrofitApiProvider}.
 */
public final class RetrofitApiProviderFactory implements Factory<RetrofitApiProvider> {
  private final Provider<Context> contextProvider;
  private final Provider<AppEventBus> eventBusProvider;
  private final Provider<UserManager> sessionManagerProvider;
  private final Provider<ComponentProvider> configurationManagerProvider;

  private RetrofitApiProviderFactory(
      Provider<Context> contextProvider,
      Provider<AppEventBus> eventBusProvider,
      Provider<UserManager> sessionManagerProvider,
      Provider<ComponentProvider> configurationManagerProvider) {
    // These asserts run only when assertions are enabled; otherwise a null provider is accepted
    // here and fails later in get.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert sessionManagerProvider != null;
    this.sessionManagerProvider = sessionManagerProvider;
    assert configurationManagerProvider != null;
    this.configurationManagerProvider = configurationManagerProvider;
  }

  @Override
  public RetrofitApiProvider get() {
    // Nothing is cached: two calls give two separate providers, each with its own lazily built
    // HTTP clients.
    return new RetrofitApiProvider(
        contextProvider.get(),
        eventBusProvider.get(),
        sessionManagerProvider.get(),
            configurationManagerProvider.get());
  }

  /**
   * Only wraps the providers; none of them is called until get.
   */
  public static Factory<RetrofitApiProvider> create(
      Provider<Context> contextProvider,
      Provider<AppEventBus> eventBusProvider,
      Provider<UserManager> sessionManagerProvider,
      Provider<ComponentProvider> configurationManagerProvider) {
    return new RetrofitApiProviderFactory(
        contextProvider,
        eventBusProvider,
        sessionManagerProvider,
        configurationManagerProvider);
  }
}
