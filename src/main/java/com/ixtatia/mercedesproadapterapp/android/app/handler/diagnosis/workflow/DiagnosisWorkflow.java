package com.ixtatia.mercedesproadapterapp.android.app.handler.diagnosis.workflow;

import com.ixtatia.mercedesproadapterapp.android.app.manager.diagnosis.SessionManager;
import com.caltelix.cc.aftermarket.app.android.framework.workflow.Workflow;
import com.caltelix.cc.aftermarket.app.android.framework.workflow.WorkflowControl;
import com.caltelix.cc.aftermarket.app.android.framework.workflow.WorkflowErrorHandler;
import com.caltelix.cc.aftermarket.app.android.framework.workflow.WorkflowException;
import com.caltelix.cc.aftermarket.app.android.framework.workflow.WorkflowStep;
import com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.workflow.NamedFlag;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.TimeUnit;

/**
 * The setup wizard's hold on the active diagnosis workflow. The workflow runs a cycle with the
 * active configuration on a thread of its own and stops before each step the wizard acts on (a UI
 * action); the end of the cycle is handed on as APP_WORKFLOW_COMPLETE, a cancel as
 * APP_WORKFLOW_CANCEL and an error as APP_WORKFLOW_EXCEPTION (an ErrorWorkflowAction). The calls
 * block, so they must not run on the main thread.
 */
public final class DiagnosisWorkflow implements DiagnosisWorkflows {

    static final String START_STEP_ID = "workflow.msa.default";
    static final String COMPLETE = "APP_WORKFLOW_COMPLETE";
    static final String CANCEL = "APP_WORKFLOW_CANCEL";
    static final String EXCEPTION = "APP_WORKFLOW_EXCEPTION";

    private final SessionManager sessionManager;
    /** The run the wizard follows, null before the first start and after a cancel. */
    private volatile Run run;

    public DiagnosisWorkflow(final SessionManager sessionManager) {
        this.sessionManager = sessionManager;
    }

    /** Ends the run: the workflow leaves the step it waits at and stops. */
    @Override
    public void cancel() {
        final Run cancelled;
        synchronized (this) {
            cancelled = run;
            run = null;
        }
        if (cancelled != null) {
            cancelled.cancel();
        }
        sessionManager.getObdConnection().getWorkflow().reset();
    }

    /**
     * Lets the workflow go on from the step it waits at (or starts it when it waits at none, or
     * has ended) and returns the next step the wizard acts on.
     */
    @Override
    public WorkflowStep startWorkflow() {
        final Run following;
        synchronized (this) {
            if (run == null || run.ended()) {
                run = new Run(sessionManager.getObdConnection().getWorkflow());
                run.start();
            } else {
                run.proceed(true);
            }
            following = run;
        }
        return following.next();
    }

    /** The step the workflow waits at, or how it ended; null when it has not been started. */
    @Override
    public WorkflowStep stopWorkflow() {
        final Run following = run;
        return following == null ? null : following.current;
    }

    static boolean isWizardStep(final WorkflowStep step) {
        final String name = step.getName();
        return name != null && name.endsWith("_UI_ACTION");
    }

    /** One run of the workflow: its thread stops at each wizard step until told to go on. */
    private final class Run extends Thread implements WorkflowErrorHandler {
        private final Workflow workflow;
        private final SynchronousQueue<WorkflowStep> reached = new SynchronousQueue<>();
        private final BlockingQueue<Boolean> answers = new LinkedBlockingQueue<>();
        private volatile boolean cancelled;
        private ErrorWorkflowAction error;
        /** The step handed to the wizard last. */
        volatile WorkflowStep current;

        Run(final Workflow workflow) {
            super("DiagnosisWorkflow");
            setDaemon(true);
            this.workflow = workflow;
        }

        @Override
        public void run() {
            try {
                workflow.start(START_STEP_ID, sessionManager.getVehicleLink(), this);
            } catch (WorkflowException e) {
                error = new ErrorWorkflowAction(EXCEPTION, true, e.getErrorCode());
            } catch (RuntimeException e) {
                error = new ErrorWorkflowAction(EXCEPTION, true, null);
            }
            hand(cancelled ? new NamedFlag(CANCEL, false) : error != null ? error : new NamedFlag(COMPLETE, false));
        }

        boolean ended() {
            return current != null && current.getName().startsWith("APP_WORKFLOW_");
        }

        /** Waits for the step the workflow stops at next. */
        WorkflowStep next() {
            WorkflowStep step = null;
            try {
                while (step == null && !cancelled) {
                    step = reached.poll(200L, TimeUnit.MILLISECONDS);
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            current = step != null ? step : new NamedFlag(CANCEL, false);
            return current;
        }

        void proceed(final boolean go) {
            answers.offer(go);
        }

        void cancel() {
            cancelled = true;
            proceed(false);
        }

        private void hand(final WorkflowStep step) {
            try {
                while (!cancelled && !reached.offer(step, 200L, TimeUnit.MILLISECONDS)) {
                    // the wizard takes each step it asked for
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }

        @Override
        public boolean canHandle(final WorkflowStep step) {
            if (cancelled) {
                return false;
            }
            if (step == null || !isWizardStep(step)) {
                return true;
            }
            hand(step);
            try {
                while (!cancelled) {
                    final Boolean go = answers.poll(200L, TimeUnit.MILLISECONDS);
                    if (go != null) {
                        return go;
                    }
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return false;
        }

        @Override
        public WorkflowControl onError(final WorkflowException wfe, final WorkflowStep step) {
            error = new ErrorWorkflowAction(EXCEPTION, step == null || step.isEnabled(), wfe.getErrorCode());
            return WorkflowControl.CANCEL;
        }

        @Override
        public void reset() {
            // the run's state lives in this object
        }
    }
}
