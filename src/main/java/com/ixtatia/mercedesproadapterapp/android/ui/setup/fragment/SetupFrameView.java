/*
 * View contract the setup presenter calls on first attach: collect the step views, then build the
 * wizard from a step store.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.setup.fragment;

import com.ixtatia.mercedesproadapterapp.android.ui.common.wizard.navigation.StepStore;
import com.ixtatia.mercedesproadapterapp.android.ui.common.wizard.navigation.WizardListener;

import net.grandcentrix.thirtyinch.TiView;

    public interface SetupFrameView extends TiView {

    void collectStepViews();

    void initSetup(WizardListener wizard, StepStore stepBuilder);
}
