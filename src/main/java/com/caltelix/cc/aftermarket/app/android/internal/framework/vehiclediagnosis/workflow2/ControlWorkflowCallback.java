/*
 * Error handler that answers every workflow error with one fixed WorkflowControl chosen at
 * construction. It claims each step, and its reset does nothing, so it keeps no per-run state.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.workflow2;

import com.caltelix.cc.aftermarket.app.android.framework.workflow.WorkflowControl;
import com.caltelix.cc.aftermarket.app.android.framework.workflow.WorkflowErrorHandler;
import com.caltelix.cc.aftermarket.app.android.framework.workflow.WorkflowException;
import com.caltelix.cc.aftermarket.app.android.framework.workflow.WorkflowStep;

import org.apache.commons.lang3.Validate;

public final class ControlWorkflowCallback implements WorkflowErrorHandler {

  private final WorkflowControl control;

  public ControlWorkflowCallback(WorkflowControl control) {
    // Validate.notNull throws NullPointerException for a null control, so onError never returns
    // null.
    this.control = Validate.notNull(control);
  }

  @Override
  public final boolean canHandle(WorkflowStep step) {
    // Handle all workflow steps
    return true;
  }

  @Override
  public final WorkflowControl onError(WorkflowException ex, WorkflowStep step) {
    return control;
  }

  @Override
  public final void reset() {
  }

}
