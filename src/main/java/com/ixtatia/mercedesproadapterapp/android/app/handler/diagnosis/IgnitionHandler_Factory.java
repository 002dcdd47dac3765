/*
 * Dagger Factory for IgnitionHandler. create stores three providers through the private
 * constructor, and each get call reads a context, the ignition state model and the trip start
 * signal listener from them to build a new IgnitionHandler.
 */
package com.ixtatia.mercedesproadapterapp.android.app.handler.diagnosis;

import android.content.Context;

import com.ixtatia.mercedesproadapterapp.android.app.manager.signal.TripStartSignalListener;
import com.ixtatia.mercedesproadapterapp.android.domain.diagnosis.model.IgnitionStateModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IgnitionHandler_Factory implements Factory<IgnitionHandler> {
  private final Provider<Context> contextProvider;

  private final Provider<IgnitionStateModel> ignitionStateModelProvider;

  private final Provider<TripStartSignalListener> tripStartSignalListenerProvider;

  private IgnitionHandler_Factory(
      Provider<Context> contextProvider,
      Provider<IgnitionStateModel> ignitionStateModelProvider,
      Provider<TripStartSignalListener> tripStartSignalListenerProvider) {
    // These asserts check only when assertions are enabled, and otherwise a null provider surfaces
    // in get.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert ignitionStateModelProvider != null;
    this.ignitionStateModelProvider = ignitionStateModelProvider;
    assert tripStartSignalListenerProvider != null;
    this.tripStartSignalListenerProvider = tripStartSignalListenerProvider;
  }

  @Override
  public IgnitionHandler get() {
    // The settings manager is not injected here, because the IgnitionHandler constructor fetches
    // it from the application component of the given context.
    return new IgnitionHandler(
        contextProvider.get(),
        ignitionStateModelProvider.get(),
        tripStartSignalListenerProvider.get());
  }

  public static Factory<IgnitionHandler> create(
      Provider<Context> contextProvider,
      Provider<IgnitionStateModel> ignitionStateModelProvider,
      Provider<TripStartSignalListener> tripStartSignalListenerProvider) {
    return new IgnitionHandler_Factory(
        contextProvider, ignitionStateModelProvider, tripStartSignalListenerProvider);
  }
}
