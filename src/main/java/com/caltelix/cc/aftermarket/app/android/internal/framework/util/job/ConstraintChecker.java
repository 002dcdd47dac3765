/*
 * Tells whether a job's constraints allow it to run now.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.util.job;

import com.firebase.jobdispatcher.JobParameters;

public interface ConstraintChecker {
    boolean check(JobParameters jobParameters);
}
