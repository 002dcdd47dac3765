/*
 * Error step titled with the read-VIN vehicle-not-supported text. Its description id is 0 and it
 * has no primary button, so unlike most steps in this package it offers no retry.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.setup.errors;

import android.content.Context;

import com.ixtatia.mercedesproadapterapp.android.R;
import com.ixtatia.mercedesproadapterapp.android.ui.common.wizard.WizardStepView.StepActionListener;
import com.ixtatia.mercedesproadapterapp.android.ui.setup.step.SetupStepPresenter;

public final class VehicleNotSupportedErrorStep extends SetupStepPresenter {

    public VehicleNotSupportedErrorStep(final Context context) {
        super(context);
    }

    @Override
    public String getStepName() {
        return "VehicleNotSupportedError";
    }

    @Override
    public int getTitleResId() {
        return R.string.errorSetupCmdReadVinVehicleNotSupportedText;
    }

    @Override
    public int getDescriptionResId() {
        return 0;
    }

    @Override
    public StepActionListener getPrimaryButton() {
        // Like the other steps without a retry, this returns no primary action.
        return null;
    }
}
