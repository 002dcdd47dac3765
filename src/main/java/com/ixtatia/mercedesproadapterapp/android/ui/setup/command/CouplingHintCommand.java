/*
 * Wizard step that shows the coupling hint text with two buttons. The primary button posts an
 * OnCommandConfirmEvent on the inherited event bus, and the secondary button opens the help
 * dialog. The step needs no network. When onNetworkReady runs, it pauses the calling thread for
 * 1500 ms and then reports success.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.setup.command;

import android.app.Activity;
import android.content.Context;

import com.ixtatia.mercedesproadapterapp.android.R;
import com.ixtatia.mercedesproadapterapp.android.app.AppComponent;
import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.event.OnCommandConfirmEvent;
import com.ixtatia.mercedesproadapterapp.android.ui.common.utils.InfoDialogUtils;
import com.ixtatia.mercedesproadapterapp.android.ui.common.wizard.WizardStepView;
import com.ixtatia.mercedesproadapterapp.android.ui.common.wizard.network.ConfigurableStep;

/**
 * Show hint to how to couple the dongle with a vehicle.
 *
 */
public final class CouplingHintCommand extends ConfigurableStep {
    public CouplingHintCommand(Context context) {
        super(context);
    }
    @Override
    public final void init(AppComponent appComponent) {
        appComponent.injectCouplingHintCommand(this);
    }

    @Override
    public final int getTitleResId2() {
        return R.string.setupCmdCouplingHintText;
    }

    @Override
    public final int getDescriptionResId() {
        return R.string.setupCmdCouplingHintButtonText;
    }

    @Override
    public final void onNetworkReady() {
        // wait for 1500 ms before completing the step
        try {
            // The whole 1500 ms blocks the calling thread. An InterruptedException only ends the
            // wait early, and succeed() is still called afterwards.
            Thread.sleep(1500L);
        } catch (InterruptedException ignored) {
        }
        succeed();
    }

    @Override
    public final WizardStepView.StepActionListener getPrimaryButton() {
        return new WizardStepView.StepActionListener() {
            @Override
            public void perform() {
                eventBus.post(new OnCommandConfirmEvent());
            }
        };
    }

    @Override
    public final WizardStepView.StepActionListener getSecondaryButton() {
        return new WizardStepView.StepActionListener() {
            @Override
            public void perform() {
                // The stored context is cast to Activity, so the step must be built with an
                // Activity context or pressing this button throws ClassCastException.
                InfoDialogUtils.showHelpInfoDialog((Activity) context);
            }
        };
    }

    @Override
    public final boolean isNetworkRequired() {
        return false;
    }

    @Override
    public final void onCheckCancelled() {
        // no actions to do
    }

    /**
     * Returns 0, the value other steps here use for no wizard progress step text; the visible text
     * comes from getTitleResId2.
     */
    @Override
    public final int getTitleResId() {
        return 0;
    }

    @Override
    public final String getTitle() {
        return "CouplingHintCommand";
    }

    @Override
    public final boolean isOptional() {
        return false;
    }
}
