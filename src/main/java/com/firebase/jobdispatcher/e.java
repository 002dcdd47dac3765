package com.firebase.jobdispatcher;

public final class e {
    public final c a;
    public final ValidationEnforcer b;
    private RetryStrategy.Builder c;

    public e(c backend) {
        // The backend must be set before building b, which reads a.a().
        a = backend;
        b = new ValidationEnforcer(a.a());
        // Built from b, so b must already exist.
        c = new RetryStrategy.Builder(b);
    }
}
