/*
 * Contract for pluggable error handling in a workflow. canHandle tells whether this handler
 * applies to a runner and preview step, onError returns the WorkflowControl to apply for an
 * exception, and reset receives the runner.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.workflow;

import com.caltelix.cc.aftermarket.app.android.framework.workflow.WorkflowControl;
import com.caltelix.cc.aftermarket.app.android.framework.workflow.WorkflowErrorHandler;
import com.caltelix.cc.aftermarket.app.android.framework.workflow.WorkflowException;
import com.caltelix.cc.aftermarket.app.android.framework.workflow.WorkflowStep;

public interface WorkflowHandler {

   boolean canHandle(WorkflowErrorHandler runner, WorkflowStep previewStep);

   WorkflowControl onError(WorkflowErrorHandler runner, WorkflowException exception, WorkflowStep previewStep);

   void reset(WorkflowErrorHandler runner);
}
