/*
 * Describes a wizard step by its title and description resource ids, its primary-button action
 * listener and its step name.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.common.wizard.config;

import com.ixtatia.mercedesproadapterapp.android.ui.common.wizard.WizardStepView;

public interface StepConfig {

    int getTitleResId();

    int getDescriptionResId();

    WizardStepView.StepActionListener getPrimaryButton();

    String getStepName();

}
