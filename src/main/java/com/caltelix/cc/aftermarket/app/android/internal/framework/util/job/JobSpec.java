package com.caltelix.cc.aftermarket.app.android.internal.framework.util.job;

import com.firebase.jobdispatcher.q;
import com.firebase.jobdispatcher.s;
import com.firebase.jobdispatcher.v;

/**
 * Holds the settings of one job; the constraints array is kept as given, without a copy.
 */
public final class JobSpec {
    /**
     * Retry strategy built from v.a(0, 0); JobSpecBuilder uses it unless another one is set.
     */
    public static final s DEFAULT_RETRY = v.a(0, 0);
    final String tag;
    final Class<? extends q> serviceClass;
    final int[] constraints;
    final s retryStrategy;

    public JobSpec(
            String tag,
            Class<? extends q> serviceClass,
            int[] constraints,
            s retryStrategy) {
        this.tag = tag;
        this.serviceClass = serviceClass;
        this.constraints = constraints;
        this.retryStrategy = retryStrategy;
    }
}
