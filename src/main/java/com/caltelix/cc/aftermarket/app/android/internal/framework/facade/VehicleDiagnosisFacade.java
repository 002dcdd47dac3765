/*
 * Each of the three getters forwards to the wrapped delegate and returns its answer unchanged. The
 * delegate is stored without a null check, so a null delegate only fails, with
 * NullPointerException, when a getter is first called.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.facade;

import com.caltelix.cc.aftermarket.app.android.framework.util.Tracer;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclediagnosis.DiagnosisContext;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclediagnosis.DiagnosisEvent;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclediagnosis.DiagnosisSession;
import com.caltelix.cc.aftermarket.app.android.framework.workflow.Workflow;

/**
 * Delegates calls to a DiagnosisContext.
 */
public final class VehicleDiagnosisFacade implements DiagnosisContext {

    private static final Tracer tracer = new Tracer("VehicleDiagnosisFacade");

    private final DiagnosisContext delegate;

    public VehicleDiagnosisFacade(DiagnosisContext delegate) {
        this.delegate = delegate;
    }

    @Override
    public DiagnosisSession getSession() {
        return this.delegate.getSession();
    }

    @Override
    public Workflow getWorkflow() {
        return delegate.getWorkflow();
    }

    @Override
    public DiagnosisEvent getDiagnosisItem() {
        return delegate.getDiagnosisItem();
    }
}
