/*
 * Dagger members injector for EnableCyclicDiagnosisCommand. It runs the NetworkCheckStep injector
 * for the inherited fields, then sets cyclicDiagnosisHandler and diagnosisSession in that order,
 * each from its own provider. Instances are built only through create.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.setup.command;

import javax.inject.Provider;

import com.ixtatia.mercedesproadapterapp.android.app.handler.workflow.CyclicWorkflow;
import com.ixtatia.mercedesproadapterapp.android.domain.diagnosis.model.SetupRequiredModel;
import com.ixtatia.mercedesproadapterapp.android.ui.common.wizard.network.NetworkCheckStep;

import dagger.MembersInjector;

public final class EnableCyclicDiagnosisCommandInjector implements MembersInjector<EnableCyclicDiagnosisCommand> {
  private final MembersInjector<NetworkCheckStep> parentInjector;

  private final Provider<CyclicWorkflow> cyclicDiagnosisHandlerProvider;

  private final Provider<SetupRequiredModel> diagnosisSessionProvider;

  @Override
  public final void injectMembers(EnableCyclicDiagnosisCommand instance) {
    // Rejecting null here means no provider is queried for a missing target.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The parent injector runs first, so inherited fields are in place before the two subclass
    // fields are set.
    parentInjector.injectMembers(instance);
    instance.cyclicDiagnosisHandler = cyclicDiagnosisHandlerProvider.get();
    instance.diagnosisSession = diagnosisSessionProvider.get();
  }

  private EnableCyclicDiagnosisCommandInjector(
      MembersInjector<NetworkCheckStep> parentInjector,
      Provider<CyclicWorkflow> cyclicDiagnosisHandlerProvider,
      Provider<SetupRequiredModel> diagnosisSessionProvider) {
    // These checks are Java asserts and run only with assertions enabled. With them off, a null
    // provider is kept and would throw when injectMembers calls get().
    assert parentInjector != null;
    this.parentInjector = parentInjector;
    assert cyclicDiagnosisHandlerProvider != null;
    this.cyclicDiagnosisHandlerProvider = cyclicDiagnosisHandlerProvider;
    assert diagnosisSessionProvider != null;
    this.diagnosisSessionProvider = diagnosisSessionProvider;
  }

  public static MembersInjector<EnableCyclicDiagnosisCommand> create(
      MembersInjector<NetworkCheckStep> parentInjector,
      Provider<CyclicWorkflow> cyclicDiagnosisHandlerProvider,
      Provider<SetupRequiredModel> diagnosisSessionProvider) {
    // Passes the providers in the order the constructor stores them: handler first, then the setup
    // model.
    return new EnableCyclicDiagnosisCommandInjector(
        parentInjector, cyclicDiagnosisHandlerProvider, diagnosisSessionProvider);
  }
}
