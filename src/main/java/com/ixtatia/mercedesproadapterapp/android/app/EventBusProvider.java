/*
 * Injection factory that supplies the AppEventBus by taking an EventBusImpl from busProvider on
 * every get and returning it as the interface; a null from busProvider throws
 * NullPointerException.
 */
package com.ixtatia.mercedesproadapterapp.android.app;

import javax.inject.Provider;

import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.AppEventBus;
import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.EventBusImpl;

import dagger.internal.Factory;

public final class EventBusProvider implements Factory<AppEventBus> {
  private final AppModule module;

  /**
   * Whether repeated get calls return one bus or new ones depends entirely on how this provider is
   * scoped.
   */
  private final Provider<EventBusImpl> busProvider;

  private EventBusProvider(AppModule module, Provider<EventBusImpl> busProvider) {
    assert module != null;
    this.module = module;
    assert busProvider != null;
    this.busProvider = busProvider;
  }

  @Override
  public AppEventBus get() {
    EventBusImpl provided = busProvider.get();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<AppEventBus> create(AppModule module,
      Provider<EventBusImpl> busProvider) {
    return new EventBusProvider(module, busProvider);
  }
}
