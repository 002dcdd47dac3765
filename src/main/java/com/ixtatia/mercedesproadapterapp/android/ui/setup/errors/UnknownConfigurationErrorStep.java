/*
 * Error step with the configuration-download-failure title and a commonRetry description. Its
 * primary button posts OnCommandNextEvent on the inherited eventBus.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.setup.errors;

import android.content.Context;

import com.ixtatia.mercedesproadapterapp.android.R;
import com.ixtatia.mercedesproadapterapp.android.ui.common.wizard.WizardStepView.StepActionListener;
import com.ixtatia.mercedesproadapterapp.android.ui.common.wizard.event.OnCommandNextEvent;
import com.ixtatia.mercedesproadapterapp.android.ui.setup.step.SetupStepPresenter;

public final class UnknownConfigurationErrorStep extends SetupStepPresenter {

    public UnknownConfigurationErrorStep(final Context context) {
        super(context);
    }

    @Override
    public String getStepName() {
        return "UnknownConfigurationError";
    }

    @Override
    public int getTitleResId() {
        // UnknownAdapterErrorStep and UnknownVinErrorStep use the same title resource, so the user
        // sees the same message for all three.
        return R.string.errorSetupCmdConfigDownloadFails;
    }

    @Override
    public int getDescriptionResId() {
        return R.string.commonRetry;
    }

    @Override
    public StepActionListener getPrimaryButton() {
        return new StepActionListener() {

            @Override
            public void perform() {
                eventBus.post(new OnCommandNextEvent());
            }
        };
    }
}
