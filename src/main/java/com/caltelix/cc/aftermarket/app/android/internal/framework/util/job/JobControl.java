/*
 * Controls a job's rerun after a penalty time, or its finish.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.util.job;

public interface JobControl {
    void reschedule(long penaltyEnd);

    boolean isActive();

    void finish();

    long getDelayMillis();
}
