/*
 * Dagger factory exposed as a single enum constant; each get call builds a new, unscoped
 * EventBusImpl.
 */
package com.ixtatia.mercedesproadapterapp.android.domain.eventbus;

import dagger.internal.Factory;

public enum EventBusImpl_Factory implements Factory<EventBusImpl> {
  INSTANCE;

  @Override
  public EventBusImpl get() {
    return new EventBusImpl();
  }

  public static Factory<EventBusImpl> create() {
    return INSTANCE;
  }
}
