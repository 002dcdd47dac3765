/*
 * Start, stop and finish callbacks; each returns a flag that the dispatcher or the task acts on.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.util.job;

import com.firebase.jobdispatcher.JobParameters;

public interface JobLifecycle {
    boolean onStartJob(JobParameters jobParameters);

    boolean onStopJob();

    boolean jobFinished(JobParameters jobParameters);
}
