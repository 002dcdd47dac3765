/*
 * Result of a job's work: whether AsyncJobTask should schedule it again.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.util.job;

public enum ReschedulingStrategy {
    DONT_RESCHDULE,
    DO_RESCHEDULE
}
