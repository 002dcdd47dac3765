/*
 * Binds DiagnosisWorkflows to DiagnosisWorkflow: each get() asks the workflow provider once and
 * returns the result, so whether callers share one workflow depends on that provider. Construction
 * goes through create(). A null workflow ends in a NullPointerException. The constructor's null
 * checks are assertions, skipped unless the JVM runs with assertions on.
 */
package com.ixtatia.mercedesproadapterapp.android.app.handler;

import com.ixtatia.mercedesproadapterapp.android.app.handler.diagnosis.workflow.DiagnosisWorkflow;
import com.ixtatia.mercedesproadapterapp.android.app.handler.diagnosis.workflow.DiagnosisWorkflows;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class DiagnosisHandlerFactory implements Factory<DiagnosisWorkflows> {
  private final AppModule module;
  private final Provider<DiagnosisWorkflow> workflowProvider;

  private DiagnosisHandlerFactory(AppModule module, Provider<DiagnosisWorkflow> workflowProvider) {
    assert module != null;
    this.module = module;
    assert workflowProvider != null;
    this.workflowProvider = workflowProvider;
  }

  @Override
  public DiagnosisWorkflows get() {
    DiagnosisWorkflow workflow = workflowProvider.get();
    if (workflow == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return workflow;
  }

  public static Factory<DiagnosisWorkflows> create(
      AppModule module, Provider<DiagnosisWorkflow> workflowProvider) {
    return new DiagnosisHandlerFactory(module, workflowProvider);
  }
}
