/*
 * Retry error step whose title resource is chosen by the caller through the constructor, so one
 * class can show different messages. Its primary button posts OnCommandNextEvent.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.setup.errors;

import android.content.Context;

import com.ixtatia.mercedesproadapterapp.android.R;
import com.ixtatia.mercedesproadapterapp.android.ui.common.wizard.WizardStepView.StepActionListener;
import com.ixtatia.mercedesproadapterapp.android.ui.common.wizard.event.OnCommandNextEvent;
import com.ixtatia.mercedesproadapterapp.android.ui.setup.step.SetupStepPresenter;

public final class SmkNotAvailableErrorStep extends SetupStepPresenter {

    /**
     * getTitleResId returns this unchanged, and the constructor does no checking, so the caller
     * must pass a valid string resource id.
     */
    private final int messageResId;

    public SmkNotAvailableErrorStep(final Context context, final int messageResId) {
        super(context);
        this.messageResId = messageResId;
    }

    @Override
    public String getStepName() {
        return "SmkNotAvailableError";
    }

    @Override
    public StepActionListener getPrimaryButton() {
        // Each press posts a new OnCommandNextEvent on the inherited eventBus.
        return new StepActionListener() {

            @Override
            public void perform() {
                eventBus.post(new OnCommandNextEvent());
            }
        };
    }

    @Override
    public int getTitleResId() {
        return messageResId;
    }

    @Override
    public int getDescriptionResId() {
        return R.string.commonRetry;
    }
}
