/*
 * Wizard step that asks for the ignition to be switched on. Its primary button posts an
 * OnCommandConfirmEvent on the injected eventBus3, and it offers no secondary button. When
 * onNetworkReady runs, it marks the shared IgnitionStateModel as on and reports success, with no
 * network needed.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.setup.command;

import android.content.Context;

import com.ixtatia.mercedesproadapterapp.android.R;
import com.ixtatia.mercedesproadapterapp.android.app.AppComponent;
import com.ixtatia.mercedesproadapterapp.android.domain.diagnosis.model.IgnitionStateModel;
import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.AppEventBus;
import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.event.OnCommandConfirmEvent;
import com.ixtatia.mercedesproadapterapp.android.ui.common.wizard.WizardStepView;
import com.ixtatia.mercedesproadapterapp.android.ui.common.wizard.network.ConfigurableStep;

import javax.inject.Inject;

/**
 * A wizard step to ask the user to switch ignition on of the vehicle.
 *
 */
public final class IgnitionOnCommand extends ConfigurableStep {

    public IgnitionOnCommand(Context context) {
        super(context);
    }
    /**
     * Filled by IgnitionOnCommandInjector from the AppEventBus provider; the primary button posts
     * on this bus.
     */
    @Inject
    AppEventBus eventBus3;
    @Inject
    IgnitionStateModel ignitionState;

    @Override
    public final void init(AppComponent appComponent) {
        appComponent.injectIgnitionOnCommand(this);
    }

    @Override
    public final boolean isOptional() {
        return false;
    }

    @Override
    public final int getTitleResId2() {
        // Visible step text; getTitleResId returns 0 instead.
        return R.string.setupCmdIgnitionOnActiveText;
    }

    @Override
    public final int getDescriptionResId() {
        return R.string.setupCmdIgnitionOnActiveButtonText;
    }

    @Override
    public final int getTitleResId() {
        return 0;
    }

    @Override
    public final WizardStepView.StepActionListener getPrimaryButton() {
        return new WizardStepView.StepActionListener() {
            @Override
            public void perform() {
                eventBus3.post(new OnCommandConfirmEvent());
            }
        };
    }

    @Override
    public final WizardStepView.StepActionListener getSecondaryButton() {
        // Returning null means the step offers no secondary button action.
        return null; // no action required
    }

    @Override
    public final void onNetworkReady() {

        // The flag is set unconditionally, with no check of the vehicle. It happens before
        // succeed() so the model already reports ignition on when the step completes.
        ignitionState.setIgnitionOn(true);
        succeed();
    }

    @Override
    public final boolean isNetworkRequired() {
        // this command always completes without network requirements
        return false;
    }

    @Override
    public final void onCheckCancelled() {
        // nothing to do
    }

    @Override
    public final String getTitle() {
        return "IgnitionOnCommand";
    }
}
