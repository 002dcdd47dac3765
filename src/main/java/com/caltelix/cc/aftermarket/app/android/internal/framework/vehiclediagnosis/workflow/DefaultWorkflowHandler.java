/*
 * Forwards each WorkflowHandler call unchanged to the WorkflowErrorHandler passed with it and
 * keeps no state of its own. That error handler alone decides whether a step can be handled, what
 * a reset does and which WorkflowControl an error yields.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.workflow;

import com.caltelix.cc.aftermarket.app.android.framework.workflow.WorkflowControl;
import com.caltelix.cc.aftermarket.app.android.framework.workflow.WorkflowErrorHandler;
import com.caltelix.cc.aftermarket.app.android.framework.workflow.WorkflowException;
import com.caltelix.cc.aftermarket.app.android.framework.workflow.WorkflowStep;

/**
 * Implementation of the {@link WorkflowHandler} interface.
 */
public final class DefaultWorkflowHandler implements WorkflowHandler {

    @Override
    public final boolean canHandle(final WorkflowErrorHandler workflowErrorHandler, final WorkflowStep step) {
        return workflowErrorHandler.canHandle(step);
    }

    @Override
    public final void reset(final WorkflowErrorHandler workflowErrorHandler) {
        workflowErrorHandler.reset();
    }

    @Override
    public final WorkflowControl onError(final WorkflowErrorHandler workflowErrorHandler, final WorkflowException error, final WorkflowStep cycleActionName) {
        // The control returned by the error handler, such as CANCEL or REPEAT, goes back to the
        // caller unchanged.
        return workflowErrorHandler.onError(error, cycleActionName);
    }
}
