/*
 * Dagger members injector for IgnitionOnCommand. The ConfigurableStep injector fills the inherited
 * fields first, then the AppEventBus and IgnitionStateModel providers supply the subclass fields.
 * Instances come only from create.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.setup.command;

import javax.inject.Provider;

import com.ixtatia.mercedesproadapterapp.android.domain.diagnosis.model.IgnitionStateModel;
import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.AppEventBus;
import com.ixtatia.mercedesproadapterapp.android.ui.common.wizard.network.ConfigurableStep;

import dagger.MembersInjector;

public final class IgnitionOnCommandInjector implements MembersInjector<IgnitionOnCommand> {
  private final MembersInjector<ConfigurableStep> parentInjector;

  private final Provider<AppEventBus> eventBusProvider;

  private final Provider<IgnitionStateModel> ignitionStateProvider;

  @Override
  public final void injectMembers(IgnitionOnCommand instance) {
    // Null instances throw NullPointerException before any field is written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    parentInjector.injectMembers(instance);
    // The provider named eventBusProvider fills the field eventBus3.
    instance.eventBus3 = eventBusProvider.get();
    instance.ignitionState = ignitionStateProvider.get();
  }

  private IgnitionOnCommandInjector(
      MembersInjector<ConfigurableStep> parentInjector,
      Provider<AppEventBus> eventBusProvider,
      Provider<IgnitionStateModel> ignitionStateProvider) {
    // Plain asserts, so null providers are only caught when assertions are enabled.
    assert parentInjector != null;
    this.parentInjector = parentInjector;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert ignitionStateProvider != null;
    this.ignitionStateProvider = ignitionStateProvider;
  }

  public static MembersInjector<IgnitionOnCommand> create(
      MembersInjector<ConfigurableStep> parentInjector,
      Provider<AppEventBus> eventBusProvider,
      Provider<IgnitionStateModel> ignitionStateProvider) {
    return new IgnitionOnCommandInjector(parentInjector, eventBusProvider, ignitionStateProvider);
  }
}
