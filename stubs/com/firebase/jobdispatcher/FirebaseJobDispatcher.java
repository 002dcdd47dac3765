// Stand-in for Firebase JobDispatcher's FirebaseJobDispatcher (com.firebase.jobdispatcher, not served by any registry here).
package com.firebase.jobdispatcher;

/**
 * Public face of the project's vendored dispatcher {@code e}: schedules and cancels jobs through
 * its driver after checking them with the driver's validator.
 */
public final class FirebaseJobDispatcher {

    public static final int SCHEDULE_RESULT_SUCCESS = e.SCHEDULE_RESULT_SUCCESS;

    private final e dispatcher;

    public FirebaseJobDispatcher(Driver driver) {
        this.dispatcher = new e(driver);
    }

    /**
     * @return the driver's result, 0 on success
     * @throws IllegalArgumentException when the job is not valid
     */
    public int schedule(Job job) {
        return dispatcher.schedule(job);
    }

    /** @return the driver's result, 0 on success */
    public int cancel(String tag) {
        return dispatcher.cancel(tag);
    }

    public Job.Builder newJobBuilder() {
        return dispatcher.newJobBuilder();
    }
}
