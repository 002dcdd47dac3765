package com.caltelix.cc.aftermarket.app.android.internal.framework.backend.retrofit;

import com.caltelix.cc.aftermarket.app.android.framework.util.BackendCommException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ResponseChecker {

    private static final Logger logger = LoggerFactory.getLogger("carla-fw-backend----");

    /**
     * Verify that the server response from a service call is not null.
     *
     * @param serviceName the name of the requesting service, used in the exception message
     * @param result the result object returned from the call to verify
     * @throws BackendCommException if the result is null, reported as HTTP 202
     */
    public static void checkServiceResult(String serviceName, Object result) throws BackendCommException {
        // A null result is turned into an exception, so a normal return means the result was not
        // null.
        if (result == null) {
            logger.warn("RetrofitResponseChecker#checkIfServiceResultIsNull: response is null");
            // This status is not read from any response; it is only the status the exception
            // reports.
            final int httpStatus = 202;
            final String message = serviceName + " response is null assuming HTTP " + httpStatus;
            throw new BackendCommException(httpStatus, message, BackendCommException.Problem.SERVER_UNKNOWN_ERROR);
        }

    }
}
