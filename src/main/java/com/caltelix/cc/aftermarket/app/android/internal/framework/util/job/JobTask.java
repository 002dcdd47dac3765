/*
 * A task that can start its work or reschedule itself.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.util.job;

public interface JobTask {
    /**
     * Does nothing for either call.
     */
    JobTask NOOP = new JobTask() {

        @Override
        public void start() {
        }

        @Override
        public void reschedule() {
        }
    };

    void start();

    void reschedule();
}
