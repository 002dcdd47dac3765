/*
 * Runs one setup wizard step that drives the inherited diagnosis workflow until the adapter
 * configuration for the setup vehicle has been downloaded. onNetworkReady resumes the workflow at
 * its current step or starts it, reacts to each returned step by its name, and ends through
 * succeed, fail, showInitiationFailed or showWorkflowError. The cancelRequested flag is shared:
 * onNetworkReady clears it, onHide and onCheckCancelled set it, and the loop reads it only between
 * workflow steps. init must run before onNetworkReady, because the injected managers are only set
 * there.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.setup.command;

import android.content.Context;

import com.ixtatia.mercedesproadapterapp.android.R;
import com.ixtatia.mercedesproadapterapp.android.app.AppComponent;
import com.ixtatia.mercedesproadapterapp.android.app.handler.login.AuthenticationHandler;
import com.ixtatia.mercedesproadapterapp.android.app.handler.diagnosis.workflow.DiagnosisWorkflows;
import com.ixtatia.mercedesproadapterapp.android.app.manager.adapterconfig.AdapterConfigManagerApi;
import com.ixtatia.mercedesproadapterapp.android.app.manager.diagnosis.SessionManager;
import com.ixtatia.mercedesproadapterapp.android.app.manager.vehicle.VehicleManager;
import com.ixtatia.mercedesproadapterapp.android.domain.setup.SetupVO;
import com.ixtatia.mercedesproadapterapp.android.ui.setup.workflow.DiagnosisWorkflowStep;
import com.ixtatia.mercedesproadapterapp.android.ui.setup.errors.NetworkOffErrorStep;
import com.ixtatia.mercedesproadapterapp.android.ui.setup.errors.NotLoggedInErrorStep;
import com.ixtatia.mercedesproadapterapp.android.ui.setup.errors.UnknownAdapterErrorStep;
import com.ixtatia.mercedesproadapterapp.android.ui.setup.errors.UnknownConfigurationErrorStep;
import com.ixtatia.mercedesproadapterapp.android.ui.setup.errors.UnknownVinErrorStep;
import com.caltelix.cc.aftermarket.app.android.framework.workflow.WorkflowStep;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.exception.AccessException;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.exception.AdapterNotFoundException;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.exception.InvalidThingIdException;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.exception.NoNetworkException;

import javax.inject.Inject;

/**
 * Wizard step that downloads the adapter configuration for the setup vehicle by driving the
 * diagnosis workflow.
 */
public final class VehicleConfigDownloadCommand extends DiagnosisWorkflowStep {

    @Inject
    VehicleManager vehicleDatabase;

    /**
     * Starts the download in the CONFIG_DOWNLOAD_UI_ACTION branch; like the other injected fields
     * it stays null until init runs.
     */
    @Inject
    AdapterConfigManagerApi configManager;

    @Inject
    SessionManager vehicleManager;

    @Inject
    AuthenticationHandler errorHandler;

    /**
     * A cancel requested while downloadAndConfigure runs only takes effect when the loop next
     * checks this flag.
     */
    private boolean cancelRequested;

    /**
     * Source of the vin and obdAdapterId passed to downloadAndConfigure.
     */
    private SetupVO setupData;

    /**
     * Creates a new instance of {@link VehicleConfigDownloadCommand} using the current context.
     *
     * @param context        the application context
     * @param workflowEngine the workflow engine
     * @param setupData      the setup data
     */
    public VehicleConfigDownloadCommand(Context context,
                                        DiagnosisWorkflows workflowEngine, SetupVO setupData) {
        super(context, workflowEngine);
        this.setupData = setupData;
    }

    @Override
    public void init(AppComponent appComponent) {
        appComponent.injectVehicleConfigDownloadCommand(this);
    }

    @Override
    public void onNetworkReady() {
        // Clears a cancel left over from an earlier run, so a retried step is not stopped at its
        // first check.
        cancelRequested = false;

        try {
            WorkflowStep nextStep = diagnosisHandler.stopWorkflow();

            // only continue with this step if it is the config download, otherwise advance the workflow
            if (nextStep == null || !"CONFIG_DOWNLOAD_UI_ACTION".equals(nextStep.getName())) {
                nextStep = diagnosisHandler.startWorkflow();
            }

            // Each pass handles one step and then asks startWorkflow for the next. For example,
            // null from stopWorkflow, then CONFIG_DOWNLOAD_UI_ACTION, then IGNITION_OFF_UI_ACTION
            // gives one download call followed by succeed. A null step ends the loop and reports
            // initiation failure below.
            while (nextStep != null) {
                switch (nextStep.getName()) {
                    case "CONFIG_DOWNLOAD_UI_ACTION":
                        // Start downloading the configuration
                        configManager.downloadAndConfigure(setupData.vin, setupData.obdAdapterId);
                        break;
                    case "IGNITION_OFF_UI_ACTION":
                        // download done, pass this step
                        succeed();
                        return;
                    case "APP_WORKFLOW_COMPLETE":
                    case "INITIATION_FAILED_UI_ACTION":
                        // Reaching the end of the workflow without the ignition-off step counts as
                        // an initiation failure.
                        showInitiationFailed();
                        return;
                    case "APP_WORKFLOW_EXCEPTION":
                        showWorkflowError(nextStep);
                        return;
                    case "APP_WORKFLOW_CANCEL":
                        // A cancel step ends the method without calling succeed or fail.
                        return;
                    default:
                        // Steps with other names are skipped, and the loop moves on to the next
                        // one.
                        break;
                }

                // Checked after every handled step, so that a cancel from the UI or from the
                // workflow stops the loop before startWorkflow is called again.
                String nextActionName = diagnosisHandler.stopWorkflow() != null ?
                        diagnosisHandler.stopWorkflow().getName() : null;
                if (cancelRequested || "APP_WORKFLOW_CANCEL".equals(nextActionName)) {
                    return;
                }
                nextStep = diagnosisHandler.startWorkflow();
            }
            showInitiationFailed();

        } catch (NoNetworkException e) {
            // if no network connection is available - show warning
            fail(new NetworkOffErrorStep(getContext()));

        } catch (AdapterNotFoundException e) {
            // Each listed exception maps to its own error step; any other exception, including
            // runtime exceptions, reaches the final catch.
            fail(new UnknownAdapterErrorStep(getContext()));

        } catch (InvalidThingIdException e) {
            fail(new UnknownVinErrorStep(getContext()));

        } catch (AccessException e) {
            fail(new NotLoggedInErrorStep(getContext()));

        } catch (Exception e) {
            // Any other exception ends here.
            fail(new UnknownConfigurationErrorStep(getContext()));

        }

    }

    @Override
    public void onHide() {
        // Hiding the step requests a cancel, which onNetworkReady sees at its next check.
        cancelRequested = true;
    }

    @Override
    public void onCheckCancelled() {
        cancelRequested = true;
    }

    @Override
    public boolean isNetworkRequired() {
        return true;
    }

    @Override
    public boolean isOptional() {
        return false;
    }

    @Override
    public int getTitleResId() {
        return R.string.setupCmdConfigDownloadProgressText;
    }

    @Override
    public String getTitle() {
        // A fixed string, so renaming the class does not change it.
        return "VehicleConfigDownloadCommand";
    }

}
