/*
 * Base for dispatcher jobs that check constraints before running a task built by a subclass.
 * onStartJob creates the task, checks the constraints, and either starts it or asks it to
 * reschedule itself; the task later calls jobFinished, which reports completion to the service. An
 * atomic state shared by the three callbacks records the last transition, so out-of-order calls
 * are logged and jobFinished reports only a job that was running.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.util.job;

import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.JobCallback;
import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;

import java.util.concurrent.atomic.AtomicReference;

import org.apache.commons.lang3.Validate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractTaskBasedJob implements JobLifecycle {
    private static final Logger LOG = LoggerFactory.getLogger("carla-fw-jobservice-");
    private final JobService service;
    private final ConstraintChecker constraintChecker;
    /**
     * Starts as PENDING; each callback swaps in a new value and inspects the previous one.
     */
    private final AtomicReference<State> state = new AtomicReference<>(State.PENDING);

    public AbstractTaskBasedJob(JobService jobService,
                                ConstraintChecker constraintChecker) {
        this.service = Validate.notNull(jobService);
        this.constraintChecker = Validate.notNull(constraintChecker);
    }

    @Override
    public final boolean onStartJob(JobParameters jobParameters) {
        LOG.warn("ENTER AbstractTaskBasedJob#onStartJob " + jobParameters.getTag());
        // The task is built before the constraint check because the failing path also needs it to
        // reschedule.
        JobTask task = createTask(
                jobParameters, new FirebaseJobScheduler(
                        new FirebaseJobDispatcher(new GooglePlayDriver(service.getApplicationContext()))));
        State state;
        boolean result = constraintChecker.check(jobParameters);
        if (result) {
            state = State.STARTED;
        } else {
            state = State.EXPIRED;
        }
        // Overwrites any earlier state; a previous STARTED means an earlier run never finished or
        // stopped, which is only logged.
        State _state = this.state.getAndSet(state);
        if (State.STARTED == _state) {
            LOG.warn("AbstractTaskBasedJob#onStartJob unexpected state " + _state);
        }
        if (result) {
            LOG.info("AbstractTaskBasedJob#onStartJob: executeTask " + task);
            task.start();
            LOG.info(
                    new StringBuilder("LEAVE ")
                            .append("AbstractTaskBasedJob#onStartJob")
                            .append("=")
                            .append(true)
                            .append(" (service needs to process the work on a separate thread)")
                            .toString());
            // True tells the dispatcher the work continues on another thread until jobFinished is
            // called.
            return true;
        } else {
            LOG.info("AbstractTaskBasedJob#onStartJob: task execution conditions not fulfilled, rescheduleJob " + task);
            task.reschedule();
            LOG.info(
                    new StringBuilder("LEAVE ")
                            .append("AbstractTaskBasedJob#onStartJob")
                            .append("=")
                            .append(false)
                            .append(" (service needs to process the work on a separate thread)")
                            .toString());
            // False ends this run at once; the rescheduled job carries the work instead.
            return false;
        }
    }

    protected abstract JobTask createTask(JobParameters jobParameters,
                                       JobScheduler jobScheduler);

    @Override
    public final boolean onStopJob() {
        LOG.info(
                new StringBuilder("ENTER ")
                        .append("AbstractTaskBasedJob#onStopJob")
                        .toString());

        // STOPPED keeps a later jobFinished from the still-running task from reporting completion.
        State _state = this.state.getAndSet(State.STOPPED);
        if (State.STARTED != _state) {
            LOG.warn("AbstractTaskBasedJob#onStopJob unexpected state " + _state);
        }
        LOG.info(
                new StringBuilder("LEAVE ")
                        .append("AbstractTaskBasedJob#onStopJob")
                        .append("=")
                        .append(true)
                        .append(" (reschedule this job based on the retry criteria provided at job creation-time)")
                        .toString());
        // True asks the dispatcher to retry the job under its retry criteria.
        return true;
    }

    @Override
    public final boolean jobFinished(JobParameters jobParameters) {
        State state;
        boolean result;

        state = State.FINISHED;

        // Only a STARTED to FINISHED swap reports; after STOPPED, EXPIRED, PENDING or a second
        // call the result is false and nothing is reported.
        state = this.state.getAndSet(state);
        if (State.STARTED == state) {
            result = true;
        } else {
            result = false;
        }
        if (result) {
            try {
                if (jobParameters != null) {
                    // take the running job's callback from the service and report result 0 to it
                    synchronized (service.runningJobs) {
                        JobCallback callback = service.runningJobs.remove(jobParameters.getTag());
                        if (callback != null) {
                            callback.jobFinished(0);
                        }
                    }
                }
            } catch (NullPointerException e) {
                // The method still returns true after this is logged.
                LOG.error("AbstractTaskBasedJob#jobFinished" + " NullPointerException", e);
            }
        } else {
            LOG.warn("AbstractTaskBasedJob#finish unexpected state " + state);
        }
        return result;
    }

    /**
     * PENDING before any start, STARTED while a task runs, EXPIRED when constraints failed,
     * STOPPED and FINISHED after the matching callbacks.
     */
    public enum State {
        PENDING,
        STARTED,
        STOPPED,
        FINISHED,
        EXPIRED
    }
}
