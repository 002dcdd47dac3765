// Stand-in for Firebase JobDispatcher's RetryStrategy (com.firebase.jobdispatcher, not served by any registry here).
package com.firebase.jobdispatcher;

/**
 * How a failed job is retried. Only its builder's constructor is used (by the vendored
 * {@link FirebaseJobDispatcher}); jobs here are retried by the app's own rescheduling.
 */
public final class RetryStrategy {

    private RetryStrategy() {
    }

    public static final class Builder {

        private final ValidationEnforcer validator;

        public Builder(ValidationEnforcer validator) {
            this.validator = validator;
        }
    }
}
