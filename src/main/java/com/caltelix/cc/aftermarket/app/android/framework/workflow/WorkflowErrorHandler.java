package com.caltelix.cc.aftermarket.app.android.framework.workflow;

import com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.workflow2.ControlWorkflowCallback;

/**
 * DEFAULT is one shared instance. Its onError result is fixed at construction to CONTINUE.
 */
public interface WorkflowErrorHandler {

  /**
   * This is the default error handler. By default always continues.
   */
  WorkflowErrorHandler DEFAULT = new ControlWorkflowCallback(WorkflowControl.CONTINUE);

  /**
   *
   * @return {@link WorkflowControl} value to be used by the flow
   */
  WorkflowControl onError(WorkflowException wfe, WorkflowStep currentStep);

  void reset();

  boolean canHandle(WorkflowStep wfs);
}
