/*
 * Setup error step for an OBD connection failure with two actions. The step view listener opens
 * the help info dialog, and the primary button posts OnCommandNextEvent.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.setup.errors;

import android.app.Activity;
import android.content.Context;

import com.ixtatia.mercedesproadapterapp.android.R;
import com.ixtatia.mercedesproadapterapp.android.ui.common.utils.InfoDialogUtils;
import com.ixtatia.mercedesproadapterapp.android.ui.common.wizard.WizardStepView.StepActionListener;
import com.ixtatia.mercedesproadapterapp.android.ui.common.wizard.event.OnCommandNextEvent;
import com.ixtatia.mercedesproadapterapp.android.ui.setup.step.SetupStepPresenter;

public final class DongleNotConnectibleErrorStep extends SetupStepPresenter{

    public DongleNotConnectibleErrorStep(final Context context) {
        super(context);
    }
    
    @Override
    public String getStepName() {
        return "DongleNotConnectibleError";
    }

    @Override
    public StepActionListener getStepView() {
        // Unlike most steps in this package, this returns a listener rather than null. Because
        // perform casts the context to Activity, the step must be created with an Activity
        // context.
        return new StepActionListener() {
            
            @Override
            public void perform() {
                InfoDialogUtils.showHelpInfoDialog((Activity)context);
            }
        };
    }
    
    @Override
    public StepActionListener getPrimaryButton() {
        // A new listener is built on each call, and each press posts its own OnCommandNextEvent on
        // the inherited eventBus.
        return new StepActionListener() {
            
            @Override
            public void perform() {
                eventBus.post(new OnCommandNextEvent());
            }
        };
    }

    @Override
    public int getTitleResId() {
        return R.string.setupCmdObdConnectionError;
    }

    @Override
    public int getDescriptionResId() {
        return R.string.commonRetry;
    }
}
