/*
 * Schedules a job spec under a retry policy, or cancels jobs by tag.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.util.job;

import com.caltelix.cc.aftermarket.app.android.framework.c.ConfigSource;

public interface JobScheduler {
    int schedule(JobSpec spec, ConfigSource retryPolicy);

    int cancel(String tag);
}
