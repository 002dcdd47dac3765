package com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.workflow;

import com.caltelix.cc.aftermarket.app.android.framework.workflow.WorkflowControl;
import com.caltelix.cc.aftermarket.app.android.framework.workflow.WorkflowStep;
import com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.VehicleDiagnosisData;

/**
 * Interface for notification
 * of the current state of data reading cycle.
 */
public interface CycleCallbacks {

    /**
     * The returned control sets how the cycle goes on: CANCEL stops it, REPEAT requests a repeat,
     * and anything else continues.
     */
    WorkflowControl notifyError(String errorMessage, Throwable thr, String errorNumber,
            WorkflowStep action);

    void onCycleStart();

    /**
     * lastVin is the VIN known before the step that produced the result. It may be null.
     */
    void onCycleResult(VehicleDiagnosisData userAudit, String lastVin);

    /**
     * Returning false skips the step. The cycle is then reset and onCycleStop follows.
     */
    boolean beforeStep(WorkflowStep action);

    /**
     * Called when the reading cycle ends.
     */
    void onCycleEnd();

    /**
     * The reading is terminated with the error.
     */
    void onCycleFailed();

    /**
     * Called when {@link #beforeStep(WorkflowStep)} returned false.
     */
    void onCycleStop();
}
