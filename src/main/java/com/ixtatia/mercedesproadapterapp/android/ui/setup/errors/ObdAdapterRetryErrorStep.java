/*
 * Error step with the adapter-unknown title and a commonRetry description, whose primary button
 * posts OnCommandNextEvent on the inherited eventBus. UnknownAdapterErrorStep has the same shape
 * and the same class comment but a different title resource.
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
public final class ObdAdapterRetryErrorStep extends SetupStepPresenter {

    public ObdAdapterRetryErrorStep(final Context context) {
        super(context);
    }

    @Override
    public String getStepName() {
        return "ObdAdapterRetryError";
    }

    @Override
    public int getTitleResId() {
        return R.string.errorCmdObdConnectCheckAdapterUnknown;
    }

    @Override
    public int getDescriptionResId() {
        return R.string.commonRetry;
    }

    @Override
    public StepActionListener getPrimaryButton() {
        // Each call yields a new listener that keeps no state between presses, and each press
        // posts one new event.
        return new StepActionListener() {

            @Override
            public void perform() {

                eventBus.post(new OnCommandNextEvent());
            }
        };
    }
}
