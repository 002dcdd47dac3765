/*
 * Dagger members injector for EnableBluetoothCommand. It fills the NetworkCheckStep fields through
 * the parent injector, then sets bluetoothManager from the SessionManager provider.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.setup.command;

import javax.inject.Provider;

import com.ixtatia.mercedesproadapterapp.android.app.manager.diagnosis.SessionManager;
import com.ixtatia.mercedesproadapterapp.android.ui.common.wizard.network.NetworkCheckStep;

import dagger.MembersInjector;

public final class EnableBluetoothCommandInjector implements MembersInjector<EnableBluetoothCommand> {
  private final MembersInjector<NetworkCheckStep> parentInjector;

  private final Provider<SessionManager> bluetoothManagerProvider;

  @Override
  public final void injectMembers(EnableBluetoothCommand instance) {
    // Null targets are refused with NullPointerException before any injection happens.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    parentInjector.injectMembers(instance);
    instance.bluetoothManager = bluetoothManagerProvider.get();
  }

  private EnableBluetoothCommandInjector(
      MembersInjector<NetworkCheckStep> parentInjector, Provider<SessionManager> bluetoothManagerProvider) {
    // These null checks depend on assertions being enabled at runtime.
    assert parentInjector != null;
    this.parentInjector = parentInjector;
    assert bluetoothManagerProvider != null;
    this.bluetoothManagerProvider = bluetoothManagerProvider;
  }

  /**
   * Only way to build this injector, since its constructor is private.
   */
  public static MembersInjector<EnableBluetoothCommand> create(
      MembersInjector<NetworkCheckStep> parentInjector, Provider<SessionManager> bluetoothManagerProvider) {
    return new EnableBluetoothCommandInjector(parentInjector, bluetoothManagerProvider);
  }
}
