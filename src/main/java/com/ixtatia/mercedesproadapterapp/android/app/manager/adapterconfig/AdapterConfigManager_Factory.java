/*
 * Supplies AccessAwareAdapterConfigManager instances to Dagger even though the factory carries the
 * base class's name, so code injected through it gets the subclass that posts access errors. Each
 * get() pulls a context, a component provider and an event bus from their providers, constructs a
 * new instance, then runs the members injector on it before returning it. The constructor is
 * private, so create is the way to obtain the factory.
 */
package com.ixtatia.mercedesproadapterapp.android.app.manager.adapterconfig;

import android.content.Context;

import com.ixtatia.mercedesproadapterapp.android.app.manager.component.ComponentProvider;
import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.AppEventBus;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class AdapterConfigManager_Factory implements Factory<AccessAwareAdapterConfigManager> {
  private final MembersInjector<AccessAwareAdapterConfigManager> membersInjector;

  private final Provider<Context> contextProvider;

  private final Provider<ComponentProvider> adapterConfigHolderProvider;

  private final Provider<AppEventBus> eventBusProvider;

  private AdapterConfigManager_Factory(
      MembersInjector<AccessAwareAdapterConfigManager> membersInjector,
      Provider<Context> contextProvider,
      Provider<ComponentProvider> adapterConfigHolderProvider,
      Provider<AppEventBus> eventBusProvider) {
    // These null checks run only when Java assertions are enabled; otherwise a null provider fails
    // later, inside get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert adapterConfigHolderProvider != null;
    this.adapterConfigHolderProvider = adapterConfigHolderProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public AccessAwareAdapterConfigManager get() {
    AccessAwareAdapterConfigManager instance =
        new AccessAwareAdapterConfigManager(
            contextProvider.get(),
            adapterConfigHolderProvider.get(),
            eventBusProvider.get());
    // Member injection must follow construction so that any injected fields are set before the
    // instance is handed out.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<AccessAwareAdapterConfigManager> create(
      MembersInjector<AccessAwareAdapterConfigManager> membersInjector,
      Provider<Context> contextProvider,
      Provider<ComponentProvider> adapterConfigHolderProvider,
      Provider<AppEventBus> eventBusProvider) {
    return new AdapterConfigManager_Factory(
        membersInjector,
        contextProvider,
        adapterConfigHolderProvider,
        eventBusProvider);
  }
}
