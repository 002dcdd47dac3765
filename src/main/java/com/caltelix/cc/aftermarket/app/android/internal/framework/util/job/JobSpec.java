/*
 * Holds a scheduled job's tag, service class, constraint values and retry trigger.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.util.job;

import com.firebase.jobdispatcher.JobService;
import com.firebase.jobdispatcher.JobTrigger;
import com.firebase.jobdispatcher.Trigger;

public final class JobSpec {
    /**
     * Retry strategy built from Trigger.executionWindow(0, 0); JobSpecBuilder uses it unless another one is set.
     */
    public static final JobTrigger DEFAULT_RETRY = Trigger.executionWindow(0, 0);
    /**
     * AsyncJobTask cancels and reschedules by this tag.
     */
    final String tag;
    final Class<? extends JobService> serviceClass;
    final int[] constraints;
    /**
     * AsyncJobTask reads only an ExecutionWindowTrigger's window start from it, as backoff
     * seconds; other trigger kinds give no backoff.
     */
    final JobTrigger retryStrategy;

    public JobSpec(
            String tag,
            Class<? extends JobService> serviceClass,
            int[] constraints,
            JobTrigger retryStrategy) {
        this.tag = tag;
        this.serviceClass = serviceClass;
        this.constraints = constraints;
        this.retryStrategy = retryStrategy;
    }
}
