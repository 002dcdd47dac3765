// Stand-in for Firebase JobDispatcher's ValidationEnforcer (com.firebase.jobdispatcher, not served by any registry here).
package com.firebase.jobdispatcher;

import java.util.List;

/** Applies a driver's {@link JobValidator}, refusing invalid jobs. */
public final class ValidationEnforcer implements JobValidator {

    private final JobValidator validator;

    public ValidationEnforcer(JobValidator validator) {
        this.validator = validator;
    }

    @Override
    public List<String> validate(Job job) {
        return validator.validate(job);
    }

    /** @throws IllegalArgumentException naming the problems when the job is not valid */
    void ensureValid(Job job) {
        final List<String> errors = validate(job);
        if (errors != null && !errors.isEmpty()) {
            throw new IllegalArgumentException("invalid job " + job.getTag() + ": " + errors);
        }
    }
}
