package com.firebase.jobdispatcher;

public final class e {
    public final Driver a;
    public final ValidationEnforcer b;
    private RetryStrategy.Builder c;

    public e(Driver backend) {
        // The backend must be set before building b, which reads a.getValidator().
        a = backend;
        b = new ValidationEnforcer(a.getValidator());
        // Built from b, so b must already exist.
        c = new RetryStrategy.Builder(b);
    }
}
