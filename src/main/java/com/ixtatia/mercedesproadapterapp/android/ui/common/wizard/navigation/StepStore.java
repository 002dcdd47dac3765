/*
 * Abstracts the ordered wizard step views and the WizardStep dependencies that gate each one,
 * answering completion queries for a single step or the whole wizard; StepRegistry implements it.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.common.wizard.navigation;

import com.ixtatia.mercedesproadapterapp.android.ui.common.wizard.WizardStepView;
import com.ixtatia.mercedesproadapterapp.android.ui.common.wizard.step.WizardStep;

import java.util.List;

public interface StepStore {

    WizardStepView getStep(int index);

    List<WizardStep> getDependencies(WizardStepView step);

    void addStep(WizardStepView stepView, WizardStep... dependency);

    boolean allStepsComplete();

    List<WizardStepView> getSteps();

    boolean areDependenciesMet(WizardStepView step);
}
