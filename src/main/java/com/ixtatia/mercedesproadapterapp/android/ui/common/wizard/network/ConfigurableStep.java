/*
 * Network-checking step that also supplies title and description resource ids, primary and
 * secondary button actions, and a public enabled flag.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.common.wizard.network;

import android.content.Context;

import com.ixtatia.mercedesproadapterapp.android.ui.common.wizard.WizardStepView;

public abstract class ConfigurableStep extends NetworkCheckStep {
    public boolean enabled;
    public Context context;

    public ConfigurableStep(Context context) {
        super(context);
        // Assigned only after super returns, so getContext returns null while init runs from the
        // StepBase constructor. Afterwards this strong reference replaces NetworkCheckStep's weak
        // one.
        this.context = context;
    }

    @Override
    public final Context getContext() {
        return context;
    }

    public abstract int getTitleResId2();

    public abstract int getDescriptionResId();

    public abstract WizardStepView.StepActionListener getPrimaryButton();

    public abstract WizardStepView.StepActionListener getSecondaryButton();
}
