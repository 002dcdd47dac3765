/*
 * Dagger members injector for DisableCyclicDiagnosisCommand. It first lets the NetworkCheckStep
 * injector fill the inherited fields, then sets cyclicDiagnosisHandler from its provider.
 * Instances come only from create.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.setup.command;

import javax.inject.Provider;

import com.ixtatia.mercedesproadapterapp.android.app.handler.workflow.CyclicWorkflow;
import com.ixtatia.mercedesproadapterapp.android.ui.common.wizard.network.NetworkCheckStep;

import dagger.MembersInjector;

public final class DisableCyclicDiagnosisCommandInjector implements MembersInjector<DisableCyclicDiagnosisCommand> {
  private final MembersInjector<NetworkCheckStep> parentInjector;

  private final Provider<CyclicWorkflow> cyclicDiagnosisHandlerProvider;

  @Override
  public final void injectMembers(DisableCyclicDiagnosisCommand instance) {
    // A null instance is rejected with NullPointerException before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Parent fields are set first, so the superclass state is in place before the subclass field
    // is written.
    parentInjector.injectMembers(instance);
    instance.cyclicDiagnosisHandler = cyclicDiagnosisHandlerProvider.get();
  }

  private DisableCyclicDiagnosisCommandInjector(
      MembersInjector<NetworkCheckStep> parentInjector,
      Provider<CyclicWorkflow> cyclicDiagnosisHandlerProvider) {
    // These asserts only run when Java assertions are enabled; otherwise a null provider is stored
    // as is.
    assert parentInjector != null;
    this.parentInjector = parentInjector;
    assert cyclicDiagnosisHandlerProvider != null;
    this.cyclicDiagnosisHandlerProvider = cyclicDiagnosisHandlerProvider;
  }

  public static MembersInjector<DisableCyclicDiagnosisCommand> create(
      MembersInjector<NetworkCheckStep> parentInjector,
      Provider<CyclicWorkflow> cyclicDiagnosisHandlerProvider) {
    return new DisableCyclicDiagnosisCommandInjector(parentInjector, cyclicDiagnosisHandlerProvider);
  }
}
