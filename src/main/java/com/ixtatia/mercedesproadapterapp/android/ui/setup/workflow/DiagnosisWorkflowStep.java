package com.ixtatia.mercedesproadapterapp.android.ui.setup.workflow;

import android.content.Context;

import com.ixtatia.mercedesproadapterapp.android.app.handler.diagnosis.DiagnosisConstants;
import com.ixtatia.mercedesproadapterapp.android.app.handler.diagnosis.workflow.DiagnosisWorkflows;
import com.ixtatia.mercedesproadapterapp.android.app.handler.diagnosis.workflow.ErrorWorkflowAction;
import com.ixtatia.mercedesproadapterapp.android.ui.common.utils.StringUtils2;
import com.ixtatia.mercedesproadapterapp.android.ui.common.wizard.network.NetworkCheckStep;
import com.ixtatia.mercedesproadapterapp.android.ui.setup.errors.DiagnosisWorkflowErrorStep;
import com.ixtatia.mercedesproadapterapp.android.ui.setup.errors.InitiationFailedErrorStep;
import com.ixtatia.mercedesproadapterapp.android.ui.setup.errors.ObdAdapterUnplugErrorStep;
import com.caltelix.cc.aftermarket.app.android.framework.workflow.WorkflowStep;

/**
 * Base for wizard steps that run a diagnosis workflow. It keeps the workflow handler and turns
 * workflow failures into the matching error step through fail().
 */
public abstract class DiagnosisWorkflowStep extends NetworkCheckStep {

    protected final DiagnosisWorkflows diagnosisHandler;

    public DiagnosisWorkflowStep(final Context context, final DiagnosisWorkflows diagnosisHandler) {
        super(context);
        this.diagnosisHandler = diagnosisHandler;
    }

    /**
     * Ends this step with an error step picked from the failed action's error code. Only
     * BUS_ERROR_35_CODE gets its own screen, and every other code gets the generic workflow error.
     */
    protected final void showWorkflowError(final WorkflowStep action) {
        
        
        // With a null action these defaults stand, so the generic error step shows no code and
        // offers no retry.
        boolean retryAllowed = false;
        String errorCode = null;
        if(action != null) {
            // A non-null action must be an ErrorWorkflowAction, or this cast throws
            // ClassCastException.
            ErrorWorkflowAction diagnosisAction = (ErrorWorkflowAction) action;
            retryAllowed = diagnosisAction.isEnabled();
            errorCode = diagnosisAction.errorCode;
        }
        
        // The unplug step is chosen only when the code equals BUS_ERROR_35_CODE, so it always receives
        // that exact code.
        if(!StringUtils2.isNullOrEmpty(errorCode) && errorCode.equals(DiagnosisConstants.BUS_ERROR_35_CODE)) {
            fail(new ObdAdapterUnplugErrorStep(getContext(), errorCode));
        } else {
            fail(new DiagnosisWorkflowErrorStep(getContext(), retryAllowed, errorCode));
        }
    }

    /**
     * Fails into a step that has no primary button, so the user cannot go on from it.
     */
    protected final void showInitiationFailed() {
        fail(new InitiationFailedErrorStep(getContext()));
    }
}
