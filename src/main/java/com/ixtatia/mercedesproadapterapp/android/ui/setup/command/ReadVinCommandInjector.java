/*
 * Dagger members injector for ReadVinCommand. It lets the DiagnosisWorkflowStep injector fill the
 * inherited fields, then sets vehicleManager from the SessionManager provider.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.setup.command;

import javax.inject.Provider;

import com.ixtatia.mercedesproadapterapp.android.app.manager.diagnosis.SessionManager;
import com.ixtatia.mercedesproadapterapp.android.ui.setup.workflow.DiagnosisWorkflowStep;

import dagger.MembersInjector;

public final class ReadVinCommandInjector implements MembersInjector<ReadVinCommand> {
  private final MembersInjector<DiagnosisWorkflowStep> parentInjector;

  private final Provider<SessionManager> vehicleManagerProvider;

  @Override
  public final void injectMembers(ReadVinCommand instance) {
    // A null instance throws NullPointerException before injection starts.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    parentInjector.injectMembers(instance);
    instance.vehicleManager = vehicleManagerProvider.get();
  }

  private ReadVinCommandInjector(
      MembersInjector<DiagnosisWorkflowStep> parentInjector,
      Provider<SessionManager> vehicleManagerProvider) {
    // These asserts check for null only when Java assertions are enabled.
    assert parentInjector != null;
    this.parentInjector = parentInjector;
    assert vehicleManagerProvider != null;
    this.vehicleManagerProvider = vehicleManagerProvider;
  }

  /**
   * Sole way to obtain this injector, since the constructor is private.
   */
  public static MembersInjector<ReadVinCommand> create(
      MembersInjector<DiagnosisWorkflowStep> parentInjector,
      Provider<SessionManager> vehicleManagerProvider) {
    return new ReadVinCommandInjector(parentInjector, vehicleManagerProvider);
  }
}
