/*
 * Carries the result of one connection attempt: either a non-empty adapter id with NO_PROBLEM, or
 * a problem with a null adapter id.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.workflow;

import com.caltelix.cc.aftermarket.app.android.framework.vehiclediagnosis.ConnectionProblem;

import org.apache.commons.lang3.Validate;

public final class ConnectOutcome {
    public final String adapterId;
    public final ConnectionProblem problem;

    public ConnectOutcome(final ConnectionProblem problem) {
        this(null, problem);
    }
    public ConnectOutcome(final String adapterId) {
        // Validate.notEmpty throws for a null or empty id, so the success form always carries an
        // id.
        this(Validate.notEmpty(adapterId), ConnectionProblem.NO_PROBLEM);
    }

    private ConnectOutcome(final String adapterId, final ConnectionProblem problem) {
        // A null problem throws a NullPointerException from Validate.notNull.
        this.problem = Validate.notNull(problem);
        this.adapterId = adapterId;
    }
}
