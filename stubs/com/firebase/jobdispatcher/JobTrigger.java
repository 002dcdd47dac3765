// Stand-in for Firebase JobDispatcher's JobTrigger (com.firebase.jobdispatcher, not served by any registry here).
package com.firebase.jobdispatcher;

/** When a scheduled job may run. */
public abstract class JobTrigger {

    JobTrigger() {
    }

    /** Run as soon as possible. */
    public static final class ImmediateTrigger extends JobTrigger {
        ImmediateTrigger() {
        }
    }

    /** Run between windowStart and windowEnd seconds after scheduling. */
    public static final class ExecutionWindowTrigger extends JobTrigger {

        private final int windowStart;
        private final int windowEnd;

        ExecutionWindowTrigger(int windowStart, int windowEnd) {
            this.windowStart = windowStart;
            this.windowEnd = windowEnd;
        }

        public int getWindowStart() {
            return windowStart;
        }

        public int getWindowEnd() {
            return windowEnd;
        }
    }
}
