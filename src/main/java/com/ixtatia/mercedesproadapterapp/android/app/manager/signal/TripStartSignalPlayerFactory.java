/*
 * Each call to get() builds a new TripStartSignalPlayer with a Context taken from the provider at
 * that moment, not when the factory is made. So every player gets whatever Context the provider
 * returns at creation time.
 */
package com.ixtatia.mercedesproadapterapp.android.app.manager.signal;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Factory;

@SuppressWarnings("all")public final class TripStartSignalPlayerFactory implements Factory<TripStartSignalPlayer> {
  private final Provider<Context> contextProvider;

  private TripStartSignalPlayerFactory(Provider<Context> contextProvider) {  
    // This check only runs when JVM assertions are on. Otherwise a null provider shows up later as
    // a NullPointerException on the first get().
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override public TripStartSignalPlayer get() {  
    return new TripStartSignalPlayer(
        contextProvider.get());
  }

  public static Factory<TripStartSignalPlayer> create(Provider<Context> contextProvider) {  
    return new TripStartSignalPlayerFactory(contextProvider);
  }
}
