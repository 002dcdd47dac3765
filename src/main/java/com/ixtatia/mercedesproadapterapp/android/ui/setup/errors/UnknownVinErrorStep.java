/*
 * Error step named UnknownVinError that reuses the configuration-download-failure title and the
 * commonRetry description. Its primary button posts OnCommandNextEvent on the inherited eventBus.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.setup.errors;

import android.content.Context;

import com.ixtatia.mercedesproadapterapp.android.R;
import com.ixtatia.mercedesproadapterapp.android.ui.common.wizard.WizardStepView.StepActionListener;
import com.ixtatia.mercedesproadapterapp.android.ui.common.wizard.event.OnCommandNextEvent;
import com.ixtatia.mercedesproadapterapp.android.ui.setup.step.SetupStepPresenter;

public final class UnknownVinErrorStep extends SetupStepPresenter {

    public UnknownVinErrorStep(final Context context) {
        super(context);
    }

    @Override
    public String getStepName() {
        // This name is the only thing that sets this step apart from the two other steps sharing
        // its title and retry button.
        return "UnknownVinError";
    }

    @Override
    public int getTitleResId() {
        return R.string.errorSetupCmdConfigDownloadFails;
    }

    @Override
    public int getDescriptionResId() {
        return R.string.commonRetry;
    }

    @Override
    public StepActionListener getPrimaryButton() {
        // A new listener is built on each call, and every press posts one new event.
        return new StepActionListener() {

            @Override
            public void perform() {
                eventBus.post(new OnCommandNextEvent());
            }
        };
    }
}
