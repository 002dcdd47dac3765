package com.caltelix.cc.aftermarket.app.android.internal.framework.util.job;

import android.os.Bundle;

import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.Job;
import com.firebase.jobdispatcher.JobTrigger;
import com.caltelix.cc.aftermarket.app.android.framework.c.ConfigSource;
import com.caltelix.cc.aftermarket.app.android.internal.framework.configuration.ConfigurationBundleConverter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Turns a JobSpec into a dispatcher job. schedule returns 0 on success, 1 when scheduling throws
 * IllegalArgumentException or the dispatcher reports a failure, and 2 when no dispatcher was supplied.
 */
public final class FirebaseJobScheduler implements JobScheduler {
    private static final Logger LOG = LoggerFactory.getLogger("carla-fw-jobservice-");
    private final FirebaseJobDispatcher jobDispatcher;

    public FirebaseJobScheduler(FirebaseJobDispatcher jobDispatcher) {
        this.jobDispatcher = jobDispatcher;
    }

    @Override
    public int schedule(JobSpec spec, ConfigSource configSource) {
        String jobTag = spec.tag;
        String logPrefix = "JobScheduler#scheduleJobService: jobTag=" + jobTag + " ";
        if (jobDispatcher == null) {
            LOG.info(logPrefix + "jobDispatcher is null");
            // no dispatcher available
            return 2;
        }
        int[] constraints = spec.constraints;
        JobTrigger retryStrategy = spec.retryStrategy;
        FirebaseJobDispatcher dispatcher = jobDispatcher;
        Job.Builder newJob = dispatcher.newJobBuilder();
        // Appends each constraint in spec order by copying into an array one longer than before,
        // so three constraints give arrays of length 1, 2 and 3. An empty constraints array leaves
        // the builder's constraints as they were.
        for (int newConstraint : constraints) {
            int[] oldConstraints = newJob.getConstraints();
            int oldLength = oldConstraints == null ? 1 : oldConstraints.length + 1;
            int[] newConstraints = new int[oldLength];
            if (newJob.getConstraints() != null && newJob.getConstraints().length != 0) {
                System.arraycopy(newJob.getConstraints(), 0, newConstraints, 0, newJob.getConstraints().length);
            }
            newConstraints[newConstraints.length - 1] = newConstraint;
            newJob.setConstraints(newConstraints);
        }
        // A fresh Bundle is filled on every call, so two scheduled jobs never share one.
        Bundle configurationBundle = new Bundle();
        ConfigurationBundleConverter.toBundle(configSource, configurationBundle);
        newJob.setTag(jobTag);
        newJob.setService(spec.serviceClass);
        newJob.setTrigger(retryStrategy);
        newJob.setExtras(configurationBundle);
        Job job = newJob.build();
        try {
            int result = jobDispatcher.schedule(job);
            if (result != FirebaseJobDispatcher.SCHEDULE_RESULT_SUCCESS) {
                LOG.error(logPrefix + "Failed to schedule" + job + ", result=" + result);
                return 1;
            }
            String tag = job.getTag();
            JobTrigger trigger = job.getTrigger();
            // Unknown trigger types fall back to toString(). An execution window prints its start and
            // end as a parenthesised pair.
            String triggerSpec = trigger == null ? "null"
                    : trigger instanceof JobTrigger.ImmediateTrigger ? "NOW"
                    : trigger instanceof JobTrigger.ExecutionWindowTrigger
                            ? "(" + ((JobTrigger.ExecutionWindowTrigger) trigger).getWindowStart() + ", "
                                    + ((JobTrigger.ExecutionWindowTrigger) trigger).getWindowEnd() + ")"
                    : trigger.toString();
            String constraintSpec = describeConstraints(job.getConstraints());
            String serviceClass = job.getService();
            // Reached only if the dispatch call above did not throw and reported success.
            LOG.warn("JobScheduler#scheduleJobService: " + serviceClass + ", " + tag + ", " + triggerSpec + ", " + constraintSpec
                     + " = SCHEDULE_RESULT_SUCCESS");
            return 0;
        } catch (IllegalArgumentException e) {
            LOG.error(logPrefix + "Failed to schedule" + job, e);
        }
        // scheduling was rejected
        return 1;
    }

    @Override
    public int cancel(String jobTag) {
        if (jobDispatcher == null) {
            LOG.info("JobScheduler#cancelJob " + jobTag + " jobDispatcher is null");
            // no dispatcher available
            return 2;
        }
        // Otherwise returns 0 whenever this call returns; no outcome of the cancel is inspected.
        jobDispatcher.cancel(jobTag);
        LOG.info("JobScheduler#cancelJob " + jobTag + " = CANCEL_RESULT_SUCCESS");
        return 0;
    }

    /**
     * Joins constraints with "|". Codes 1, 2 and 4 get names and others print in hex. For example,
     * {2, 4} gives "ON_ANY_NETWORK|DEVICE_CHARGING", {16} gives "10" and an empty array gives "".
     */
    private static String describeConstraints(int... constraints) {
        StringBuilder result = new StringBuilder();
        String delim = "";
        for (int constraint : constraints) {
            switch (constraint) {
                case 2:
                    result.append(delim);
                    delim = "|";
                    result.append("ON_ANY_NETWORK");
                    break;
                case 1:
                    result.append(delim);
                    delim = "|";
                    result.append("ON_UNMETERED_NETWORK");
                    break;
                case 4:
                    result.append(delim);
                    delim = "|";
                    result.append("DEVICE_CHARGING");
                    break;
                default:
                    result.append(delim);
                    delim = "|";
                    result.append(Integer.toHexString(constraint));
            }
        }
        return result.toString();
    }

}
