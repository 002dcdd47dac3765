package com.ixtatia.mercedesproadapterapp.android.app.manager;

import com.ixtatia.mercedesproadapterapp.android.app.manager.signal.TripStartSignalListener;
import com.ixtatia.mercedesproadapterapp.android.app.manager.signal.TripStartSignalPlayer;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Serves TripStartSignalPlayer as the TripStartSignalListener binding. get pulls the player from
 * the injected provider, throws NullPointerException if it is null and returns it upcast, so code
 * that asks for the listener type receives the player.
 */
public final class SignalManagerFactory implements Factory<TripStartSignalListener> {
  private final AppManagerModule module;

  private final Provider<TripStartSignalPlayer> provider;

  private SignalManagerFactory(
      AppManagerModule module, Provider<TripStartSignalPlayer> provider) {  
    assert module != null;
    this.module = module;
    assert provider != null;
    this.provider = provider;
  }

  @Override
  public TripStartSignalListener get() {  
    TripStartSignalPlayer result = provider.get();
    // Failing here makes a null player visible at injection time instead of when a signal is first
    // delivered.
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<TripStartSignalListener> create(
      AppManagerModule module, Provider<TripStartSignalPlayer> provider) {  
    return new SignalManagerFactory(module, provider);
  }
}
