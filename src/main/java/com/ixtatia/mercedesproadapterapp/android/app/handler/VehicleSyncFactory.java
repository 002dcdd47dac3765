/*
 * Creates VehicleSyncHandler instances only through create(), because the constructor is private.
 * Each get() pulls a VehicleSyncHandlerImpl from synchWorkerProvider and throws
 * NullPointerException with a fixed message instead of returning null. The module and the provider
 * are each checked only by an assert, which runs solely when the JVM has assertions enabled.
 */
package com.ixtatia.mercedesproadapterapp.android.app.handler;

import com.ixtatia.mercedesproadapterapp.android.app.handler.sync.vehicle.VehicleSyncHandler;
import com.ixtatia.mercedesproadapterapp.android.app.handler.sync.vehicle.VehicleSyncHandlerImpl;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Dagger factory binding VehicleSyncHandler to VehicleSyncHandlerImpl; the worker from the provider is
 * returned as is, so its scoping decides sharing.
 */
public final class VehicleSyncFactory implements Factory<VehicleSyncHandler> {
  private final AppModule module;
  private final Provider<VehicleSyncHandlerImpl> synchWorkerProvider;

  private VehicleSyncFactory(AppModule module, Provider<VehicleSyncHandlerImpl> synchWorkerProvider) {
    assert module != null;
    this.module = module;
    assert synchWorkerProvider != null;
    this.synchWorkerProvider = synchWorkerProvider;
  }

  @Override
  public VehicleSyncHandler get() {
    VehicleSyncHandlerImpl syncWorker = synchWorkerProvider.get();
    if (syncWorker == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return syncWorker;
  }

  public static Factory<VehicleSyncHandler> create(
      AppModule module, Provider<VehicleSyncHandlerImpl> synchWorkerProvider) {
    return new VehicleSyncFactory(module, synchWorkerProvider);
  }
}
