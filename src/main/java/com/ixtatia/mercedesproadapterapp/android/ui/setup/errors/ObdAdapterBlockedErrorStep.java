/*
 * Error step for a blocked OBD adapter with a fixed title, description id -1 and no primary
 * button, so it offers no retry.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.setup.errors;

import android.content.Context;

import com.ixtatia.mercedesproadapterapp.android.R;
import com.ixtatia.mercedesproadapterapp.android.ui.common.wizard.WizardStepView.StepActionListener;
import com.ixtatia.mercedesproadapterapp.android.ui.setup.step.SetupStepPresenter;

public final class ObdAdapterBlockedErrorStep extends SetupStepPresenter {

    public ObdAdapterBlockedErrorStep(final Context context) {
        super(context);
    }

    @Override
    public String getStepName() {
        return "ObdAdapterBlockedError";
    }

    @Override
    public int getTitleResId() {
        return R.string.errorCmdObdConnectCheckAdapterBlocked;
    }

    @Override
    public int getDescriptionResId() {
        // The OBD adapter steps return -1 here, while CheckServices, InitiationFailed and
        // VehicleNotSupported return 0.
        return -1;
    }

    @Override
    public StepActionListener getPrimaryButton() {
        return null;
    }
}
