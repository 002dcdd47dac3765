package com.firebase.jobdispatcher;

public final class e {
    public final Driver driver;
    public final ValidationEnforcer validator;
    private RetryStrategy.Builder retryStrategyBuilder;

    public e(Driver driver) {
        // The driver must be set before building validator, which reads driver.getValidator().
        this.driver = driver;
        validator = new ValidationEnforcer(this.driver.getValidator());
        // Built from validator, so validator must already exist.
        retryStrategyBuilder = new RetryStrategy.Builder(validator);
    }
}
