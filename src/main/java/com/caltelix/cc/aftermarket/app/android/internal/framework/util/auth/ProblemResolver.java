package com.caltelix.cc.aftermarket.app.android.internal.framework.util.auth;

import com.caltelix.cc.aftermarket.app.android.framework.util.BackendCommException;

/**
 * Resolver of problems based on the content of the {@code Response}.
 */
public interface ProblemResolver {
    /**
     * Default problem resolver, based on an internal table mapping the response parameters to a {@code
     * Problem}.
     */
    ProblemResolver DEFAULT = new DefaultProblemResolver();

    /**
     * Resolver callback. Returns the correct problem to a given status and error code of the response, together with
     * the endpoint path.
     */
    BackendCommException.Problem resolveProblem(Integer status, Integer errorCode, String path);
}
