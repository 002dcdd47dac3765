package com.caltelix.cc.aftermarket.app.android.internal.framework.util.job;

import com.firebase.jobdispatcher.p;

/**
 * Start, stop and finish callbacks for one job run.
 */
public interface JobLifecycle {
    boolean onStartJob(p jobParameters);

    boolean onStopJob();

    boolean jobFinished(p jobParameters);
}
