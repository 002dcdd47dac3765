package com.caltelix.cc.aftermarket.app.android.framework.vehiclediagnosis;

import com.caltelix.cc.aftermarket.app.android.framework.workflow.Workflow;

/**
 * A workflow diagnosis context.
 */
public interface DiagnosisContext {

    /**
     * @return the current session
     */
    DiagnosisSession getSession();

    /**
     * @return the workflow this context is for
     */
    Workflow getWorkflow();

    /**
     * @return related diagnosis event
     */
    DiagnosisEvent getDiagnosisItem();
}
