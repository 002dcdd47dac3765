/*
 * Wizard error step for a failed service activation. It gives the SetupStepPresenter base a fixed
 * step name, a title string resource and commonRetry as its description resource. Its primary
 * button posts OnCommandNextEvent on the inherited eventBus.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.setup.errors;

import android.content.Context;

import com.ixtatia.mercedesproadapterapp.android.R;
import com.ixtatia.mercedesproadapterapp.android.ui.common.wizard.WizardStepView.StepActionListener;
import com.ixtatia.mercedesproadapterapp.android.ui.common.wizard.event.OnCommandNextEvent;
import com.ixtatia.mercedesproadapterapp.android.ui.setup.step.SetupStepPresenter;

public final class ActivateServiceErrorStep extends SetupStepPresenter {

    public ActivateServiceErrorStep(final Context context) {
        super(context);
    }

    @Override
    public String getStepName() {
        return "ActivateServiceError";
    }

    @Override
    public int getTitleResId() {
        return R.string.errorSetupCmdActivateServiceText;
    }

    @Override
    public int getDescriptionResId() {
        return R.string.commonRetry;
    }

    @Override
    public StepActionListener getPrimaryButton() {
        // A new listener is built on each call, and every press posts a new event instance.
        return new StepActionListener() {

            @Override
            public void perform() {
                eventBus.post(new OnCommandNextEvent());
            }
        };
    }


}
