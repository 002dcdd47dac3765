// Stand-in for Firebase JobDispatcher's Trigger (com.firebase.jobdispatcher, not served by any registry here).
package com.firebase.jobdispatcher;

/** Makes job triggers. */
public final class Trigger {

    private Trigger() {
    }

    /** A job that may run from windowStart to windowEnd seconds after it is scheduled. */
    public static JobTrigger.ExecutionWindowTrigger executionWindow(int windowStart, int windowEnd) {
        if (windowStart < 0 || windowEnd < windowStart) {
            throw new IllegalArgumentException("bad execution window " + windowStart + ".." + windowEnd);
        }
        return new JobTrigger.ExecutionWindowTrigger(windowStart, windowEnd);
    }
}
