package com.ixtatia.mercedesproadapterapp.android.app.handler.diagnosis.workflow;

import com.ixtatia.mercedesproadapterapp.android.app.manager.diagnosis.SessionManager;
import com.caltelix.cc.aftermarket.app.android.framework.workflow.Workflow;
import com.caltelix.cc.aftermarket.app.android.framework.workflow.WorkflowControl;
import com.caltelix.cc.aftermarket.app.android.framework.workflow.WorkflowErrorHandler;
import com.caltelix.cc.aftermarket.app.android.framework.workflow.WorkflowException;
import com.caltelix.cc.aftermarket.app.android.framework.workflow.WorkflowStep;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The setup wizard's hold on the active diagnosis workflow. The workflow runs with the active
 * configuration until it reaches a step that the wizard has to act on (a UI action or the end of
 * the workflow); that step is held back and handed to the caller. The calls block, so they must
 * not run on the main thread.
 */
public final class DiagnosisWorkflow implements DiagnosisWorkflows {

    static final String START_STEP_ID = "workflow.msa.default";
    private static final long POLL_MILLIS = 200L;

    private final SessionManager sessionManager;
    private WorkflowStep heldStep;

    public DiagnosisWorkflow(final SessionManager sessionManager) {
        this.sessionManager = sessionManager;
    }

    @Override
    public synchronized void cancel() {
        heldStep = null;
        sessionManager.getObdConnection().getWorkflow().reset();
    }

    /**
     * Starts the workflow from its first step and returns the first step the wizard acts on, or
     * null when the workflow could not run or ended without one.
     */
    @Override
    public synchronized WorkflowStep startWorkflow() {
        return run(null);
    }

    /**
     * Lets the workflow go on from the held step and returns the step at which it stops next;
     * null when no step is held or the workflow ended without one.
     */
    @Override
    public synchronized WorkflowStep stopWorkflow() {
        if (heldStep == null) {
            return null;
        }
        return run(heldStep.getName());
    }

    private WorkflowStep run(final String resumeStepId) {
        final Workflow workflow = sessionManager.getObdConnection().getWorkflow();
        final StepCatcher catcher = new StepCatcher(resumeStepId);
        try {
            if (resumeStepId == null) {
                workflow.start(START_STEP_ID, sessionManager.getVehicleLink(), catcher);
            } else {
                workflow.resume(resumeStepId, sessionManager.getVehicleLink(), catcher);
            }
            // start and resume may return while the workflow still runs
            while (!catcher.await(POLL_MILLIS) && workflow.isRunning()) {
                // keep waiting for the next held step
            }
        } catch (WorkflowException e) {
            new StringBuilder("DiagnosisWorkflow: run# workflow failed: ").append(e);
        }
        heldStep = catcher.step;
        return heldStep;
    }

    static boolean isWizardStep(final WorkflowStep step) {
        final String name = step.getName();
        return name != null && (name.endsWith("_UI_ACTION") || name.startsWith("APP_WORKFLOW_"));
    }

    /**
     * Holds the workflow at the first wizard step it reaches (other than the one it resumes
     * from) and cancels it on an error, keeping the failing step.
     */
    private static final class StepCatcher implements WorkflowErrorHandler {
        private final String resumeStepId;
        private final CountDownLatch latch = new CountDownLatch(1);
        volatile WorkflowStep step;

        StepCatcher(final String resumeStepId) {
            this.resumeStepId = resumeStepId;
        }

        @Override
        public WorkflowControl onError(final WorkflowException wfe, final WorkflowStep currentStep) {
            hold(currentStep);
            return WorkflowControl.CANCEL;
        }

        @Override
        public void reset() {
            step = null;
        }

        @Override
        public boolean canHandle(final WorkflowStep wfs) {
            if (wfs != null && isWizardStep(wfs) && !wfs.getName().equals(resumeStepId)) {
                hold(wfs);
                return false;
            }
            return true;
        }

        private void hold(final WorkflowStep held) {
            if (step == null) {
                step = held;
                latch.countDown();
            }
        }

        boolean await(final long millis) {
            try {
                return latch.await(millis, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return true;
            }
        }
    }
}
