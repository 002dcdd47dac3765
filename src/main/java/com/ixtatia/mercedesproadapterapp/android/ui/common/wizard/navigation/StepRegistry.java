/*
 * Keeps the wizard's step views in insertion order, each paired with the WizardStep objects whose
 * canProceed gates it. A step's dependencies are met when every one of them can proceed, and the
 * wizard is complete when that holds for every registered step.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.common.wizard.navigation;

import com.ixtatia.mercedesproadapterapp.android.ui.common.wizard.WizardStepView;
import com.ixtatia.mercedesproadapterapp.android.ui.common.wizard.step.WizardStep;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class StepRegistry implements StepStore {
    private List<WizardStepView> steps;
    private Map<WizardStepView, List<WizardStep>> stepDependencies;

    public StepRegistry() {
        this.steps = new ArrayList<>();
        this.stepDependencies = new HashMap<>();
    }


    @Override
    public void addStep(WizardStepView stepView, WizardStep... dependencies) {
        // A repeated add keeps the view at its first position and appends the new dependencies,
        // duplicates included: addStep(A, x) then addStep(A, y) leaves A listed once with [x, y].
        if (!steps.contains(stepView)) {
            steps.add(stepView);
            stepDependencies.put(stepView, new ArrayList<>(Arrays.asList(dependencies)));
        } else {
            stepDependencies.get(stepView).addAll(Arrays.asList(dependencies));
        }
    }

    @Override
    public List<WizardStep> getDependencies(WizardStepView stepWithDependencies) {
        // Returns the stored list itself, so changes made by the caller alter the registry;
        // returns null for a view that was never added.
        return stepDependencies.get(stepWithDependencies);
    }

    @Override
    public boolean areDependenciesMet(WizardStepView stepWithDependencies) {
        boolean depsMet = true;
        // A step added with no dependencies passes; a view never added has no list, so this loop
        // throws NullPointerException.
        for (WizardStep dep : stepDependencies.get(stepWithDependencies)) {
            if (!dep.canProceed()) {
                depsMet = false;
                break;
            }
        }
        return depsMet;
    }

    @Override
    public boolean allStepsComplete() {
        boolean allComplete = true;
        entries:
        for (Map.Entry<WizardStepView, List<WizardStep>> entry : stepDependencies.entrySet()) {
            for (WizardStep dep : entry.getValue()) {
                if (!dep.canProceed()) {
                    allComplete = false;
                    // The label exits both loops at the first incomplete dependency.
                    break entries;
                }
            }
        }
        return allComplete;
    }

    @Override
    public WizardStepView getStep(int step) {
        // The index follows insertion order; an index out of range throws
        // IndexOutOfBoundsException.
        return steps.get(step);
    }

    @Override
    public List<WizardStepView> getSteps() {
        return steps;
    }
}
