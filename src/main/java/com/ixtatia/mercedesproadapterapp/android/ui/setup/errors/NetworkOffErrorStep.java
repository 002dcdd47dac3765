/*
 * Error step for a failed network reachability check. Its title and description come from the
 * reachability strings, and its primary button posts OnCommandNextEvent on the shared eventBus.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.setup.errors;

import android.content.Context;

import com.ixtatia.mercedesproadapterapp.android.R;
import com.ixtatia.mercedesproadapterapp.android.ui.common.wizard.WizardStepView.StepActionListener;
import com.ixtatia.mercedesproadapterapp.android.ui.common.wizard.event.OnCommandNextEvent;
import com.ixtatia.mercedesproadapterapp.android.ui.setup.step.SetupStepPresenter;

public final class NetworkOffErrorStep extends SetupStepPresenter {

    public NetworkOffErrorStep(final Context context) {
        super(context);
    }

    @Override
    public String getStepName() {
        return "NetworkOffError";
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

    @Override
    public int getTitleResId() {
        return R.string.errorSetupCmdCheckReachabilityNoConnectionText;
    }

    @Override
    public int getDescriptionResId() {
        // Unlike the steps that reuse commonRetry, the description here is a reachability-specific
        // button text resource.
        return R.string.errorSetupCmdCheckReachabilityButtonText;
    }
}
