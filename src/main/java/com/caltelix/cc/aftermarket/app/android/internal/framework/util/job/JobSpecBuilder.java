/*
 * Collects a job's tag and service class, with optional constraints and a retry trigger set
 * through public fields, and builds a JobSpec.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.util.job;

import com.firebase.jobdispatcher.JobService;
import com.firebase.jobdispatcher.JobTrigger;

public final class JobSpecBuilder {
    private final String tag;
    private final Class<? extends JobService> serviceClass;
    /**
     * Defaults to an empty array rather than null.
     */
    public int[] constraints = new int[0];
    public JobTrigger retryStrategy = JobSpec.DEFAULT_RETRY;

    public JobSpecBuilder(String jobIdentifier,
                          Class<? extends JobService> component) {
        tag = jobIdentifier;
        serviceClass = component;
    }

    public final JobSpec build() {
        return new JobSpec(tag, serviceClass, constraints, retryStrategy);
    }
}
