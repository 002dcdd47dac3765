/*
 * Runs a job's work on a background thread through AsyncTask and then closes the job through its
 * lifecycle. start executes the Callable in doInBackground; onPostExecute, on the main thread,
 * calls jobFinished and, only when that succeeds and the Callable asked for it, cancels and
 * reschedules the job with a backoff taken from the spec's retry window.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.util.job;

import android.os.AsyncTask;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobTrigger;
import com.caltelix.cc.aftermarket.app.android.framework.c.ConfigSource;

import java.util.concurrent.Callable;

import org.apache.commons.lang3.Validate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class AsyncJobTask extends AsyncTask<Void, Void, ReschedulingStrategy> implements JobTask {
    private static final Logger LOG = LoggerFactory.getLogger("carla-fw-jobservice-");
    private final JobLifecycle lifecycle;
    private final JobParameters jobParameters;
    private final ConfigSource retryPolicy;
    private final JobScheduler rescheduler;
    private final Callable<ReschedulingStrategy> strategy;
    private final JobSpec spec;
    private final JobControl control;

    public AsyncJobTask(JobLifecycle lifecycle,
                        JobParameters jobParameters,
                        ConfigSource retryPolicy,
                        JobScheduler rescheduler,
                        Callable<ReschedulingStrategy> strategy,
                        JobSpec spec,
                        JobControl control) {
        this.lifecycle = Validate.notNull(lifecycle);
        this.jobParameters = Validate.notNull(jobParameters);
        this.rescheduler = Validate.notNull(rescheduler);
        this.strategy = Validate.notNull(strategy);
        this.retryPolicy = Validate.notNull(retryPolicy);
        // spec and control are not null-checked; reschedule needs spec and onPostExecute needs
        // control.
        this.spec = spec;
        this.control = control;
    }

    @Override
    public final void start() {
        // AsyncTask allows one execute per instance, so start must not be called twice.
        execute();
    }

    @Override
    protected final ReschedulingStrategy doInBackground(Void[] voids) {
        return runTask();
    }

    private ReschedulingStrategy runTask() {
        LOG.info(
                new StringBuilder("ENTER ")
                        .append("AsyncJobTask#doInBackground")
                        .toString());
        ReschedulingStrategy result;
        try {
            LOG.info("AsyncJobTask#doInBackground: call " + strategy);
            result = strategy.call();
            LOG.info("LEAVE AsyncJobTask#doInBackground=" + result);
        } catch (Exception e) {
            LOG.warn(
                    new StringBuilder("ABORT ")
                            .append("AsyncJobTask#doInBackground")
                            .toString(), e);
            // Any exception counts as done without retry instead of escaping the background
            // thread.
            result = ReschedulingStrategy.DONT_RESCHDULE;
        }
        return result;
    }

    @Override
    protected final void onPostExecute(ReschedulingStrategy rescheduleJob) {
        LOG.info("AsyncJobTask#onPostExecute rescheduleJob: " + rescheduleJob);
        // Called first so the lifecycle state becomes FINISHED before any rescheduling; false
        // means the job was stopped or was not running.
        boolean finished = lifecycle.jobFinished(jobParameters);
        if (finished
                && rescheduleJob == ReschedulingStrategy.DO_RESCHEDULE) {
            reschedule();
            JobTrigger retryStrategy = spec.retryStrategy;
            // With the default executionWindow(0, 0) the window start is 0, so penaltyEnd is the
            // current time.
            long backoff = 0;
            if (retryStrategy instanceof JobTrigger.ExecutionWindowTrigger) {
                backoff = ((JobTrigger.ExecutionWindowTrigger) retryStrategy).getWindowStart();
            }
            // A window start of 30 gives a backoff of 30000, so penaltyEnd is 30000 ms after
            // now. Any other retry strategy gives 0.
            backoff = 1000 * backoff;
            long penaltyEnd = System.currentTimeMillis() + backoff;
            control.reschedule(penaltyEnd);
        } else {
            // Reached when the Callable declined a retry, failed, or jobFinished returned false.
            control.finish();
        }
    }

    @Override
    public final void reschedule() {
        // Any job already scheduled under this tag is cancelled before the new schedule.
        rescheduler.cancel(spec.tag);
        rescheduler.schedule(spec, retryPolicy);
    }
}
