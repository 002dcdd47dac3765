/*
 * Supplies a Workflow on request; the diagnosis callback calls it before delegating.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.workflow2;

import com.caltelix.cc.aftermarket.app.android.framework.workflow.Workflow;

public interface WorkflowRunnerProvider {
  Workflow getRunner();
}
