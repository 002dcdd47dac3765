/*
 * Contract for starting, stopping and cancelling a diagnosis workflow; start and stop each return
 * a WorkflowStep.
 */
package com.ixtatia.mercedesproadapterapp.android.app.handler.diagnosis.workflow;

import com.caltelix.cc.aftermarket.app.android.framework.workflow.WorkflowStep;

public interface DiagnosisWorkflows {

	void cancel();

	WorkflowStep startWorkflow();

	WorkflowStep stopWorkflow();

}
