/*
 * Dagger factory that builds a new DiagnosisWorkflow on every get call, passing a session manager
 * fetched from its provider at that moment. Instances come only from create.
 */
package com.ixtatia.mercedesproadapterapp.android.app.handler.diagnosis.workflow;

import javax.inject.Provider;

import com.ixtatia.mercedesproadapterapp.android.app.manager.diagnosis.SessionManager;

import dagger.internal.Factory;

/**
 * Dagger factory creating {@link DiagnosisWorkflow} instances.
 */
public final class WorkflowFactory implements Factory<DiagnosisWorkflow> {
    private final Provider<SessionManager> dataManagerProvider;

    @Override
    public final DiagnosisWorkflow get() {
        return new DiagnosisWorkflow(dataManagerProvider.get());
    }

    private WorkflowFactory(Provider<SessionManager> dataManagerProvider) {
        // Checked only when assertions are enabled; otherwise a null provider fails on the first
        // get.
        assert dataManagerProvider != null;
        this.dataManagerProvider = dataManagerProvider;
    }

    public static Factory<DiagnosisWorkflow> create(
            Provider<SessionManager> dataManagerProvider) {
        return new WorkflowFactory(dataManagerProvider);
    }
}
