/*
 * Mirrors diagnosis cycle progress into a VehicleModelHolder. Start and end set the diagnosis
 * model's value, while a failed cycle or a cycle result triggers mergeData. It never vetoes a step
 * and answers every error with CONTINUE, so inside DelegatingDiagnosisCallback it leaves those
 * decisions to the other delegates.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.facade;

import com.caltelix.cc.aftermarket.app.android.framework.workflow.WorkflowControl;
import com.caltelix.cc.aftermarket.app.android.framework.workflow.WorkflowStep;
import com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.VehicleDiagnosisData;
import com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.workflow.CycleCallbacks;
import com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.model.VehicleModelHolder;

import org.apache.commons.lang3.Validate;

public final class BluetoothDiagnosisCallback implements CycleCallbacks {

    private final VehicleModelHolder model;

    public BluetoothDiagnosisCallback(VehicleModelHolder model) {
        // The model is required; a null argument throws NullPointerException from Validate.
        this.model = Validate.notNull(model);
    }


    @Override
    public void onCycleStart() {
        // A cycle start sets the diagnosis model's flag; onCycleEnd clears it.
        model.getDiagnosisModel().setValue(true);
    }

    @Override
    public void onCycleEnd() {
        model.getDiagnosisModel().setValue(false);
    }

    @Override
    public void onCycleFailed() {
        model.mergeData();
    }

    @Override
    public boolean beforeStep(WorkflowStep nextStep) {
        // Always allows the next step to run.
        return true;
    }

    @Override
    public WorkflowControl notifyError(String context, Throwable t, String rawData, WorkflowStep nextStep) {
        // Never asks the workflow to stop on an error.
        return WorkflowControl.CONTINUE;
    }

    @Override
    public void onCycleResult(VehicleDiagnosisData result, String diagnosisItemId) {
        model.mergeData();
    }

    @Override
    public void onCycleStop() {

    }
}
