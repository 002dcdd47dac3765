/*
 * Forwards each cycle callback to its delegates in the order they were registered. Delegates sit
 * in a CopyOnWriteArrayList, so each loop iterates over a snapshot: a delegate added during a
 * callback is first called on the next callback, and no locking is needed. The two callbacks that
 * return values combine their answers: beforeStep is false if any delegate refuses, and
 * notifyError returns the first answer that is not CONTINUE. An exception thrown by a delegate
 * ends the loop, so later delegates are not called for that callback.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.facade;

import com.caltelix.cc.aftermarket.app.android.framework.workflow.WorkflowControl;
import com.caltelix.cc.aftermarket.app.android.framework.workflow.WorkflowStep;
import com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.VehicleDiagnosisData;
import com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.workflow.CycleCallbacks;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.commons.lang3.Validate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class DelegatingDiagnosisCallback implements CycleCallbacks {

    private static final Logger logger = LoggerFactory.getLogger("carla-fw-diagnosis--");
    private final List<CycleCallbacks> delegates = new CopyOnWriteArrayList<>();

    public DelegatingDiagnosisCallback(CycleCallbacks... delegates) {
        // every given delegate is registered in order
        for (int i = 0; i < delegates.length; i++) {
            this.addDelegate(delegates[i]);
        }
    }

    public void addDelegate(CycleCallbacks delegate) {
        Validate.notNull(delegate);
        // Duplicates are judged by equals and ignored, so the same delegate is never called twice
        // for one callback.
        if (!this.delegates.contains(delegate)) {
            logger.debug("DelegatingVehicleDiagnosisDataSourceCallback#addDelegate");
            this.delegates.add(delegate);
        }
    }

    @Override
    public void onCycleStart() {
        for (CycleCallbacks delegate : delegates) {
            delegate.onCycleStart();
        }
    }

    @Override
    public void onCycleEnd() {
        for (CycleCallbacks delegate : delegates) {
            delegate.onCycleEnd();
        }
    }

    @Override
    public void onCycleFailed() {
        for (CycleCallbacks delegate : delegates) {
            delegate.onCycleFailed();
        }
    }

    @Override
    public boolean beforeStep(WorkflowStep nextStep) {
        // With no delegates the step is allowed.
        boolean result = true;
        for (CycleCallbacks delegate : delegates) {
            // There is no early exit: every delegate still sees beforeStep after one refuses;
            // answers true, false, true give false with all three called.
            if (!delegate.beforeStep(nextStep)) {
                result = false;
            }
        }
        return result;
    }

    @Override
    public WorkflowControl notifyError(String context, Throwable t, String rawData, WorkflowStep nextStep) {
        WorkflowControl result = WorkflowControl.CONTINUE;
        for (CycleCallbacks delegate : delegates) {
            WorkflowControl control = delegate.notifyError(context, t, rawData, nextStep);
            // The first answer that is not CONTINUE wins; answers CONTINUE, X, Y give X, while
            // later delegates are still called. With no delegates the result is CONTINUE.
            if (result == WorkflowControl.CONTINUE) {
                result = control;
            }
        }
        return result;
    }

    @Override
    public void onCycleResult(VehicleDiagnosisData result, String diagnosisItemId) {
        for (CycleCallbacks delegate : delegates) {
            delegate.onCycleResult(result, diagnosisItemId);
        }
    }

    @Override
    public void onCycleStop() {
        for (CycleCallbacks delegate : delegates) {
            delegate.onCycleStop();
        }
    }
}
