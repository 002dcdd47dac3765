package com.caltelix.cc.aftermarket.app.android.internal.framework.util.job;

import com.firebase.jobdispatcher.q;
import com.firebase.jobdispatcher.s;

public final class JobSpecBuilder {
    private final String tag;
    private final Class<? extends q> serviceClass;
    /**
     * Defaults are no constraints and DEFAULT_RETRY. Both public fields may be replaced before
     * build().
     */
    public int[] constraints = new int[0];
    public s retryStrategy = JobSpec.DEFAULT_RETRY;

    public JobSpecBuilder(String jobIdentifier,
                          Class<? extends q> component) {
        tag = jobIdentifier;
        serviceClass = component;
    }

    public final JobSpec build() {
        return new JobSpec(tag, serviceClass, constraints, retryStrategy);
    }
}
