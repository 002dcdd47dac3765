package com.ixtatia.mercedesproadapterapp.android.app.handler.workflow;

/**
 * Controls the background cyclic diagnosis; implementations decide when a start request is
 * ignored.
 */
public interface CyclicWorkflow {

    /**
     * Starts the cyclic workflow.
     */
    void startCyclicDiagnosis();

    /**
     * Stops the cyclic workflow.
     */
    void stopCyclicDiagnosis();

    /**
     * Restarts the cyclic workflow.
     */
    void restartCyclicDiagnosis();

}
