package com.ixtatia.mercedesproadapterapp.android.ui.setup.command;

import android.content.Context;

import com.ixtatia.mercedesproadapterapp.android.R;
import com.ixtatia.mercedesproadapterapp.android.app.AppComponent;
import com.ixtatia.mercedesproadapterapp.android.app.handler.diagnosis.workflow.DiagnosisWorkflows;
import com.ixtatia.mercedesproadapterapp.android.ui.setup.workflow.DiagnosisWorkflowStep;
import com.caltelix.cc.aftermarket.app.android.framework.workflow.WorkflowStep;

/**
 * A wizard step to force the termination of an ongoing diagnosis workflow and to follow the workflow until it
 * completes.
 *
 */
public final class IgnitionOffCommand extends DiagnosisWorkflowStep {
    public IgnitionOffCommand(Context context, DiagnosisWorkflows diagnosisHandler) {
        super(context, diagnosisHandler);
    }
    @Override
    public final void init(AppComponent appComponent) {
        appComponent.injectIgnitionOffCommand(this);
    }

    @Override
    public final int getTitleResId() {
        return R.string.setupStepIgnitionOffProgressText;
    }

    @Override
    public final void onNetworkReady() {
        WorkflowStep nextAction = diagnosisHandler.stopWorkflow();
        // Only IGNITION_OFF_UI_ACTION after stopping counts as a successful stop; any other action
        // shows the initiation failure.
        if (nextAction != null && "IGNITION_OFF_UI_ACTION".equals(nextAction.getName())) {
            // stopping the workflow was successful, follow the next actions
            while (nextAction != null) {
                // IGNITION_OFF_UI_ACTION and every other non-terminal action restart the workflow
                // and loop on its next action.
                switch (nextAction.getName()) {
                    case "INITIATION_FAILED_UI_ACTION":
                        showInitiationFailed();
                        return;
                    case "APP_WORKFLOW_COMPLETE":
                        succeed();
                        return;
                    // A cancel ends the step without succeed() or fail().
                    case "APP_WORKFLOW_CANCEL":
                        return;
                    case "APP_WORKFLOW_EXCEPTION":
                        showWorkflowError(nextAction);
                        return;
                    default:
                        nextAction = diagnosisHandler.startWorkflow();
                        break;
                }
            }
            // Reached when startWorkflow() returns null before a terminal action.
            showInitiationFailed();
        } else {
            showInitiationFailed();
        }
    }

    @Override
    public final boolean isNetworkRequired() {
        return false;
    }

    @Override
    public final void onCheckCancelled() {
        // nothing to do
    }

    @Override
    public final String getTitle() {
        return "IgnitionOffCommand";
    }

    /**
     * Of the setup commands here, only this one is optional; the step view shows it in high-priority
     * mode.
     */
    @Override
    public final boolean isOptional() {
        return true;
    }

}
