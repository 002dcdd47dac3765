/*
 * Retry error step that shares its title resource, errorSetupCmdConfigDownloadFails, and its retry
 * behaviour with UnknownConfigurationErrorStep and UnknownVinErrorStep. Only the step name tells
 * the three apart.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.setup.errors;

import android.content.Context;

import com.ixtatia.mercedesproadapterapp.android.R;
import com.ixtatia.mercedesproadapterapp.android.ui.common.wizard.WizardStepView.StepActionListener;
import com.ixtatia.mercedesproadapterapp.android.ui.common.wizard.event.OnCommandNextEvent;
import com.ixtatia.mercedesproadapterapp.android.ui.setup.step.SetupStepPresenter;

/**
 * This step is returned by the wizard when the OBD adapter is unknown.
 */
public final class UnknownAdapterErrorStep extends SetupStepPresenter {

    public UnknownAdapterErrorStep(final Context context) {
        super(context);
    }

    @Override
    public String getStepName() {
        return "UnknownAdapterError";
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
        // Each press posts a fresh OnCommandNextEvent on the inherited eventBus for the wizard to
        // handle.
        return new StepActionListener() {

            @Override
            public void perform() {

                eventBus.post(new OnCommandNextEvent());
            }
        };
    }
}
