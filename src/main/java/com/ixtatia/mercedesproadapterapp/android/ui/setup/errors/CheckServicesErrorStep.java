/*
 * Setup error step with a fixed unknown-error title, a description id of 0 and no primary button,
 * so it offers no retry action of its own.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.setup.errors;

import android.content.Context;

import com.ixtatia.mercedesproadapterapp.android.R;
import com.ixtatia.mercedesproadapterapp.android.ui.common.wizard.WizardStepView.StepActionListener;
import com.ixtatia.mercedesproadapterapp.android.ui.setup.step.SetupStepPresenter;

public final class CheckServicesErrorStep extends SetupStepPresenter {

    /**
     * Set once in the constructor to errorSetupCommonUnknown, since no constructor argument can
     * change it.
     */
    private final int messageResId;

    public CheckServicesErrorStep(final Context context) {
        super(context);
        
        this.messageResId = R.string.errorSetupCommonUnknown;
    }

    @Override
    public int getTitleResId() {
        return messageResId;
    }

    @Override
    public int getDescriptionResId() {
        return 0;
    }

    @Override
    public String getStepName() {
        return "CheckServicesError";
    }

    @Override
    public StepActionListener getPrimaryButton() {
        return null;
    }
}
