package com.ixtatia.mercedesproadapterapp.android.ui.setup.command;

import android.content.Context;

import com.ixtatia.mercedesproadapterapp.android.R;
import com.ixtatia.mercedesproadapterapp.android.app.AppComponent;
import com.ixtatia.mercedesproadapterapp.android.app.handler.diagnosis.workflow.DiagnosisWorkflows;
import com.ixtatia.mercedesproadapterapp.android.app.manager.diagnosis.SessionManager;
import com.ixtatia.mercedesproadapterapp.android.domain.setup.SetupVO;
import com.ixtatia.mercedesproadapterapp.android.ui.setup.workflow.DiagnosisWorkflowStep;
import com.ixtatia.mercedesproadapterapp.android.ui.setup.errors.VehicleNotSupportedErrorStep;
import com.caltelix.cc.aftermarket.app.android.framework.workflow.WorkflowStep;

import javax.inject.Inject;

/**
 * Walks through the diagnosis workflow to finally read the VIN from the vehicle via the {@link SessionManager}
 * instance.
 *
 */
public final class ReadVinCommand extends DiagnosisWorkflowStep {

    /**
     * vinHolder is written only once the VIN has been read; every other outcome leaves it
     * unchanged.
     */
    public ReadVinCommand(Context context, DiagnosisWorkflows diagnosisHandler, SetupVO vinHolder) {
        super(context, diagnosisHandler);
        this.vinHolder = vinHolder;
    }
    private final SetupVO vinHolder;
    @Inject
    SessionManager vehicleManager;

    @Override
    public final void init(AppComponent appComponent) {
        appComponent.injectReadVinCommand(this);
    }

    @Override
    public final boolean isOptional() {
        return false;
    }
    @Override
    public final int getTitleResId() {
        return R.string.setupCmdReadVinInProgressText;
    }
    @Override
    public final void onNetworkReady() {
        WorkflowStep nextAction = diagnosisHandler.startWorkflow();
        // Steps through the workflow until a terminal action; a null action ends the loop with an
        // initiation failure.
        while (nextAction != null) {
            switch (nextAction.getName()) {
                case "VEHICLE_NOT_SUPPORTED_UI_ACTION":
                    fail(new VehicleNotSupportedErrorStep(getContext()));
                    return;
                case "CONFIG_DOWNLOAD_UI_ACTION":
                    // this is the end of the diagnosis workflow. We have obtained the vehicle's VIN
                    final String vin = vehicleManager.getObdConnection().getSession().getReport().getUser().getEffectiveVin();
                    // The VIN is stored before the success message, so later steps sharing
                    // vinHolder see it.
                    vinHolder.vin = vin;
                    succeedWithMessage(getContext().getResources().getString(R.string.setupCmdReadVinFinDoneText, vin));
                    return;
                // A cancel ends the step without succeed() or fail().
                case "APP_WORKFLOW_CANCEL":
                    // workflow was cancelled
                    return;
                case "APP_WORKFLOW_EXCEPTION":
                    // check for unknown exceptions during the execution of the workflow
                    showWorkflowError(nextAction);
                    return;
                default:
                    // other actions don't require any UI interaction, so we immediately continue with the next action
                    if (diagnosisHandler.stopWorkflow() == null) {
                        showInitiationFailed();
                        return;
                    }
                    // Each intermediate action is stopped and the workflow started again; a null
                    // from stopWorkflow() above ends the step as failed.
                    nextAction = diagnosisHandler.startWorkflow();
                    break;
            }
        }
        // Reached when startWorkflow() returns null before any terminal action.
        showInitiationFailed();
    }

    @Override
    public final boolean isNetworkRequired() {
        // Runs without waiting for a network connection.
        return false;
    }

    @Override
    public final void onCheckCancelled() {
        // nothing to do
    }

    @Override
    public final String getTitle() {
        return "ReadVinCommand";
    }
}
