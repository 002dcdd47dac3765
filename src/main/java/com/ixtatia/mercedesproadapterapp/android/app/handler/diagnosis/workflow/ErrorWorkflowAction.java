/*
 * Named workflow flag that also carries a public, mutable error code.
 */
package com.ixtatia.mercedesproadapterapp.android.app.handler.diagnosis.workflow;

import com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.workflow.NamedFlag;

/**
 * Workflow action that carries an error code.
 */
public final class ErrorWorkflowAction extends NamedFlag {

	public String errorCode;

	public ErrorWorkflowAction(String actionName, boolean repeatable, String errorCode) {
        super(actionName, repeatable);
        this.errorCode = errorCode;
    }

    @Override
	public final String toString() {
		// The value labelled isRepeatable comes from the superclass's isEnabled().
		return "ErrorWorkflowAction{" + "errorCode='" + errorCode + '\''
				+ "isRepeatable='" + this.isEnabled() + '\'' + '}';
	}
}
