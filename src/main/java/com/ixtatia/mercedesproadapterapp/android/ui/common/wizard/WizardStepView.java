package com.ixtatia.mercedesproadapterapp.android.ui.common.wizard;

/**
 * Holds the action listener type and the states shared by wizard step views.
 */
public abstract interface WizardStepView
{

    static public interface StepActionListener
    {
        void perform();
    }

    /**
     * All possible states of a wizard step view.
     */
    public static enum WizardViewState
    {
        INACTIVE,

        ACTIVE,

        PROGRESS,

        ERROR,

        DONE
    }

}
