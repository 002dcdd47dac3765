/*
 * DiagnosisWorkflowStep.showInitiationFailed passes this error step to fail(). It shows the
 * initiation-failed title and returns 0 as description id and null as primary button, so it offers
 * no retry.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.setup.errors;

import android.content.Context;

import com.ixtatia.mercedesproadapterapp.android.R;
import com.ixtatia.mercedesproadapterapp.android.ui.common.wizard.WizardStepView.StepActionListener;
import com.ixtatia.mercedesproadapterapp.android.ui.setup.step.SetupStepPresenter;

public final class InitiationFailedErrorStep extends SetupStepPresenter {

    public InitiationFailedErrorStep(final Context context) {
        super(context);
    }

    @Override
    public String getStepName() {
        return "InitiationFailedError";
    }

    @Override
    public int getTitleResId() {
        return R.string.errorSetupCmdWorkflowInitiationFailed;
    }

    @Override
    public int getDescriptionResId() {
        // Returns 0, the same value CheckServicesErrorStep and VehicleNotSupportedErrorStep use,
        // while the OBD adapter steps use -1.
        return 0;
    }

    @Override
    public StepActionListener getPrimaryButton() {
        return null;
    }
}
