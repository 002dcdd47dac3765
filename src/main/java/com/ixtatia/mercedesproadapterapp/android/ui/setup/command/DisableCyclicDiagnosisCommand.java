package com.ixtatia.mercedesproadapterapp.android.ui.setup.command;

import android.content.Context;

import com.ixtatia.mercedesproadapterapp.android.app.AppComponent;
import com.ixtatia.mercedesproadapterapp.android.app.handler.workflow.CyclicWorkflow;
import com.ixtatia.mercedesproadapterapp.android.ui.common.wizard.network.NetworkCheckStep;

import javax.inject.Inject;

/**
 * A wizard step to disable cyclic diagnosis while in the setup.
 *
 */
public final class DisableCyclicDiagnosisCommand extends NetworkCheckStep {
    @Inject
    CyclicWorkflow cyclicDiagnosisHandler;

    public DisableCyclicDiagnosisCommand(Context context) {
        super(context);
    }
    @Override
    public final void init(AppComponent appComponent) {
        appComponent.injectDisableCyclicDiagnosisCommand(this);
    }

    @Override
    public final boolean isOptional() {
        return false;
    }

    /**
     * Background work starts cyclic diagnosis again, the opposite of what onNetworkReady does.
     */
    @Override
    public final void onBackgroundWork() {
        // resume cyclic background diagnosis
        cyclicDiagnosisHandler.startCyclicDiagnosis();
    }

    @Override
    public final int getTitleResId() {
        return 0; // Do not show a wizard progress step text.
    }

    @Override
    public final void onNetworkReady() {
        // Cyclic diagnosis is stopped before succeed(), so it is off when the next setup step
        // runs.
        cyclicDiagnosisHandler.stopCyclicDiagnosis();
        succeed();
    }

    @Override
    public final boolean isNetworkRequired() {
        // as long as there is no network connection, this won't block the setup process
        return false;
    }

    @Override
    public final void onCheckCancelled() {
        // A cancelled check hides the step instead of succeeding or failing it.
        onHide();
    }

    @Override
    public final String getTitle() {
        return "DisableCyclicDiagnosisCommand";
    }
}
