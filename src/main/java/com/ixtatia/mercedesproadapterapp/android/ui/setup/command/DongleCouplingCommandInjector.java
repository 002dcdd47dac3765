/*
 * Dagger members injector for DongleCouplingCommand. After the NetworkCheckStep injector fills the
 * inherited fields, it takes one value from each provider and writes it to the step's
 * package-private fields. The private constructor means instances come only from create.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.setup.command;

import javax.inject.Provider;

import com.ixtatia.mercedesproadapterapp.android.app.handler.login.AuthenticationHandler;
import com.ixtatia.mercedesproadapterapp.android.app.manager.diagnosis.SessionManager;
import com.ixtatia.mercedesproadapterapp.android.ui.common.wizard.network.NetworkCheckStep;

import dagger.MembersInjector;

public final class DongleCouplingCommandInjector implements MembersInjector<DongleCouplingCommand> {
  private final MembersInjector<NetworkCheckStep> parentInjector;

  private final Provider<SessionManager> adapterManagerProvider;

  private final Provider<AuthenticationHandler> adapterErrorHelperProvider;

  @Override
  public final void injectMembers(DongleCouplingCommand instance) {
    // A null target fails fast with NullPointerException, before the parent injector or any
    // provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    parentInjector.injectMembers(instance);
    instance.adapterManager = adapterManagerProvider.get();
    // The AuthenticationHandler provider, stored as adapterErrorHelperProvider, feeds the field
    // connectionErrorHelper.
    instance.connectionErrorHelper = adapterErrorHelperProvider.get();
  }

  private DongleCouplingCommandInjector(
      MembersInjector<NetworkCheckStep> parentInjector,
      Provider<SessionManager> adapterManagerProvider,
      Provider<AuthenticationHandler> adapterErrorHelperProvider) {
    // Asserts run only with assertions enabled. Otherwise a null provider is kept and first met
    // when injectMembers calls get() on it.
    assert parentInjector != null;
    this.parentInjector = parentInjector;
    assert adapterManagerProvider != null;
    this.adapterManagerProvider = adapterManagerProvider;
    assert adapterErrorHelperProvider != null;
    this.adapterErrorHelperProvider = adapterErrorHelperProvider;
  }

  public static MembersInjector<DongleCouplingCommand> create(
      MembersInjector<NetworkCheckStep> parentInjector,
      Provider<SessionManager> adapterManagerProvider,
      Provider<AuthenticationHandler> adapterErrorHelperProvider) {
    return new DongleCouplingCommandInjector(
        parentInjector, adapterManagerProvider, adapterErrorHelperProvider);
  }
}
