package com.firebase.jobdispatcher;

/**
 * Schedules and cancels jobs through its driver after checking them with the driver's validator.
 */
public final class FirebaseJobDispatcher {

    public static final int SCHEDULE_RESULT_SUCCESS = 0;

    public final Driver driver;
    public final ValidationEnforcer validator;
    private RetryStrategy.Builder retryStrategyBuilder;

    public FirebaseJobDispatcher(Driver driver) {
        // The driver must be set before building validator, which reads driver.getValidator().
        this.driver = driver;
        validator = new ValidationEnforcer(this.driver.getValidator());
        // Built from validator, so validator must already exist.
        retryStrategyBuilder = new RetryStrategy.Builder(validator);
    }

    /**
     * @return the driver's result, 0 on success
     * @throws IllegalArgumentException when the job is not valid
     */
    public int schedule(Job job) {
        validator.ensureValid(job);
        return driver.schedule(job);
    }

    /** @return the driver's result, 0 on success */
    public int cancel(String tag) {
        return driver.cancel(tag);
    }

    public Job.Builder newJobBuilder() {
        return new Job.Builder(validator);
    }
}
