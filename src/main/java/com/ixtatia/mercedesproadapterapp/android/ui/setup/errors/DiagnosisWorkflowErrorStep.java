/*
 * DiagnosisWorkflowStep.showWorkflowError builds this step for a failed workflow action whose code
 * is not BUS_ERROR_35_CODE. The step formats the code into its title and offers a retry button
 * only when the failed action reported itself enabled.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.setup.errors;

import android.content.Context;

import com.ixtatia.mercedesproadapterapp.android.R;
import com.ixtatia.mercedesproadapterapp.android.ui.common.wizard.WizardStepView.StepActionListener;
import com.ixtatia.mercedesproadapterapp.android.ui.common.wizard.event.OnCommandNextEvent;
import com.ixtatia.mercedesproadapterapp.android.ui.setup.step.SetupStepPresenter;

public final class DiagnosisWorkflowErrorStep extends SetupStepPresenter {

    /**
     * Holds the action's isEnabled() value as passed in by showWorkflowError, which passes false
     * when there was no action.
     */
    private final boolean retryAllowed;
    private final String details;

    public DiagnosisWorkflowErrorStep(final Context context, final boolean retryAllowed, final String details) {
        super(context);

        this.retryAllowed = retryAllowed;
        this.details = details;
    }

    @Override
    public String getStepName() {
        return "DiagnosisWorkflowError";
    }

    @Override
    public int getTitleResId() {
        return R.string.commonRetry;
    }

    @Override
    public String getStepTitle() {
        // A null code is shown as "-". For example, code "E12" fills the format argument with
        // "E12", and a null code fills it with "-".
        return this.context.getString(R.string.errorSetupCmdWorkflowErrorText, details != null ? details : "-");
    }

    @Override
    public int getDescriptionResId() {
        return R.string.commonRetry;
    }


    @Override
    public StepActionListener getPrimaryButton() {
        // When retry is not allowed this returns null, so the step has no primary action.
        return !retryAllowed ? null : new StepActionListener() {
            @Override
            public void perform() {
                eventBus.post(new OnCommandNextEvent());
            }
        };
    }
}
