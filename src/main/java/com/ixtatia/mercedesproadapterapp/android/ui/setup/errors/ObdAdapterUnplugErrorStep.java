/*
 * Error step whose title is built at runtime from an error code rather than taken from a fixed
 * resource. It has no primary button, so it offers no retry.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.setup.errors;

import android.content.Context;

import com.ixtatia.mercedesproadapterapp.android.R;
import com.ixtatia.mercedesproadapterapp.android.ui.common.wizard.WizardStepView.StepActionListener;
import com.ixtatia.mercedesproadapterapp.android.ui.setup.step.SetupStepPresenter;

/**
 * Error step for an adapter that must be unplugged. DiagnosisWorkflowStep builds it only when the
 * error code equals BUS_ERROR_35_CODE.
 */
public final class ObdAdapterUnplugErrorStep extends SetupStepPresenter {
    
    private final String detail;
    
    public ObdAdapterUnplugErrorStep(final Context context, final String errorCode) {
        super(context);
        
        this.detail = errorCode;
    }

    @Override
    public int getTitleResId() {
        // Returns -1 because getStepTitle below supplies the text by formatting the code into
        // errorSetupCmdWorkflowUnplugErrorText.
        return -1;
    }

    @Override
    public String getStepTitle() {
        // Unlike DiagnosisWorkflowErrorStep, which substitutes "-", no null fallback is applied
        // here.
        return context.getString(R.string.errorSetupCmdWorkflowUnplugErrorText, detail);
    }
    
    @Override
    public int getDescriptionResId() {
        return 0;
    }

    @Override
    public StepActionListener getPrimaryButton() {
        return null;
    }

    @Override
    public String getStepName() {
        return "ObdAdapterUnplugError";
    }
}
