/*
 * Exposes the BluetoothStateModelImpl from its provider as a BluetoothStateModel. Each get
 * delegates straight to the provider, so that provider decides whether repeated calls share an
 * instance.
 */
package com.ixtatia.mercedesproadapterapp.android.domain;

import com.ixtatia.mercedesproadapterapp.android.domain.diagnosis.model.BluetoothStateModel;
import com.ixtatia.mercedesproadapterapp.android.domain.diagnosis.model.BluetoothStateModelImpl;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class DiagnosisHandlerFactory implements Factory<BluetoothStateModel> {
  private final DomainModule module;
  private final Provider<BluetoothStateModelImpl> providesDiagnosisHandlerProvider;

  private DiagnosisHandlerFactory(
      DomainModule module, Provider<BluetoothStateModelImpl> providesDiagnosisHandlerProvider) {
    // Checked only when assertions are enabled.
    assert module != null;
    this.module = module;
    assert providesDiagnosisHandlerProvider != null;
    this.providesDiagnosisHandlerProvider = providesDiagnosisHandlerProvider;
  }

  @Override
  public BluetoothStateModel get() {
    BluetoothStateModelImpl result = providesDiagnosisHandlerProvider.get();
    // Turns a null from the provider into a NullPointerException at the point of lookup.
    if (result == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<BluetoothStateModel> create(
          DomainModule module, Provider<BluetoothStateModelImpl> providesDiagnosisHandlerProvider) {
    // The only way to obtain an instance, since the constructor is private.
    return new DiagnosisHandlerFactory(module, providesDiagnosisHandlerProvider);
  }
}
