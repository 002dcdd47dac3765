package com.ixtatia.mercedesproadapterapp.android.ui.setup.command;

import android.content.Context;

import com.ixtatia.mercedesproadapterapp.android.app.AppComponent;
import com.ixtatia.mercedesproadapterapp.android.app.handler.workflow.CyclicWorkflow;
import com.ixtatia.mercedesproadapterapp.android.domain.diagnosis.model.SetupRequiredModel;
import com.ixtatia.mercedesproadapterapp.android.ui.common.wizard.network.NetworkCheckStep;

import javax.inject.Inject;

/**
 * A wizard step to enable cyclic diagnosis after the setup was completed.
 *
 */
public final class EnableCyclicDiagnosisCommand extends NetworkCheckStep {

    /**
     * The workflow and the setup model are both injected in init() via the app component.
     */
    @Inject
    CyclicWorkflow cyclicDiagnosisHandler;
    @Inject
    SetupRequiredModel diagnosisSession;

    public EnableCyclicDiagnosisCommand(Context context) {
        super(context);
    }

    @Override
    public final void init(AppComponent appComponent) {
        appComponent.injectEnableCyclicDiagnosisCommand(this);
    }

    @Override
    public final boolean isOptional() {
        return false;
    }

    @Override
    public final int getTitleResId() {
        return 0; // Do not show a wizard progress step text.
    }

    @Override
    public final void onNetworkReady() {
        // The setup is marked finished before the restart, so it is already finished when the
        // cycle starts again.
        diagnosisSession.finishSetup();
        // stop & start cyclic diagnosis
        cyclicDiagnosisHandler.stopCyclicDiagnosis();
        // Stopping first means this start always follows a stop, whatever state the earlier steps
        // left the cycle in.
        cyclicDiagnosisHandler.startCyclicDiagnosis();
        succeed();
    }

    @Override
    public final boolean isNetworkRequired() {
        // as long as there is no network connection, this won't block the setup process
        return false;
    }

    @Override
    public final void onCheckCancelled() {
        // no actions to do
    }

    @Override
    public final String getTitle() {
        return "EnableCyclicDiagnosisCommand";
    }
}
