/*
 * Contract for one wizard step: its title, proceed and optional checks, and show, hide and reset
 * hooks.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.common.wizard.step;

public interface WizardStep
{

    String getTitle();

    int getTitleResId();

    boolean canProceed();

    boolean isOptional();

    void onShow();

    void onHide();

    void onReset();

}
