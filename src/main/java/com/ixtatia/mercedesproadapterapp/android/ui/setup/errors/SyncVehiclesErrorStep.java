/*
 * Error step shown with the sync-vehicle-failure title and commonRetry as its description. It
 * offers a retry through a primary button that posts OnCommandNextEvent.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.setup.errors;

import android.content.Context;

import com.ixtatia.mercedesproadapterapp.android.R;
import com.ixtatia.mercedesproadapterapp.android.ui.common.wizard.WizardStepView.StepActionListener;
import com.ixtatia.mercedesproadapterapp.android.ui.common.wizard.event.OnCommandNextEvent;
import com.ixtatia.mercedesproadapterapp.android.ui.setup.step.SetupStepPresenter;

public final class SyncVehiclesErrorStep extends SetupStepPresenter {

    public SyncVehiclesErrorStep(final Context context) {
        super(context);
    }

    @Override
    public String getStepName() {
        return "SyncVehiclesError";
    }

    @Override
    public int getTitleResId() {
        return R.string.errorSetupCmdSyncVehicleFails;
    }

    @Override
    public int getDescriptionResId() {
        return R.string.commonRetry;
    }

    @Override
    public StepActionListener getPrimaryButton() {
        // A new listener is built per call and captures nothing but the inherited eventBus, so
        // every press posts an identical event.
        return new StepActionListener() {

            @Override
            public void perform() {
                eventBus.post(new OnCommandNextEvent());
            }
        };
    }
}
