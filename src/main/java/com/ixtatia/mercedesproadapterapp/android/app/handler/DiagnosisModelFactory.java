/*
 * Provides a CyclicWorkflow backed by a SilentWorkflowHandler from the injected provider. Each
 * call to get() fetches a value from the provider, rejects null with a NullPointerException, and
 * returns the value upcast to CyclicWorkflow. The private constructor is reached through create(),
 * which takes the module and the provider; its non-null checks are plain assert statements.
 */
package com.ixtatia.mercedesproadapterapp.android.app.handler;

import com.ixtatia.mercedesproadapterapp.android.app.handler.workflow.CyclicWorkflow;
import com.ixtatia.mercedesproadapterapp.android.app.handler.workflow.SilentWorkflowHandler;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class DiagnosisModelFactory implements Factory<CyclicWorkflow> {
  private final AppModule module;
  private final Provider<SilentWorkflowHandler> workflowHandlerProvider;

  private DiagnosisModelFactory(AppModule module, Provider<SilentWorkflowHandler> workflowHandlerProvider) {
    assert module != null;
    this.module = module;
    assert workflowHandlerProvider != null;
    this.workflowHandlerProvider = workflowHandlerProvider;
  }

  @Override
  public CyclicWorkflow get() {
    SilentWorkflowHandler workflowHandler = workflowHandlerProvider.get();
    if (workflowHandler == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return workflowHandler;
  }

  public static Factory<CyclicWorkflow> create(
      AppModule module, Provider<SilentWorkflowHandler> workflowHandlerProvider) {
    return new DiagnosisModelFactory(module, workflowHandlerProvider);
  }
}
