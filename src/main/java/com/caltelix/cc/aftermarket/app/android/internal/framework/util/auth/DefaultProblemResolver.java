/*
 * Maps a backend error response, given as HTTP status, backend error code and endpoint path, to a
 * BackendCommException.Problem using a static table. resolveProblem scans the table in four passes
 * of decreasing specificity and returns the first row, in table order, of the earliest pass that
 * matches. If nothing matches, or all three inputs are null, it returns SERVER_UNKNOWN_ERROR. A
 * null errorCode or endpoint marks a row as generic in that field, and valuesEqual lets such a
 * field match only a null argument.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.util.auth;

import static com.caltelix.cc.aftermarket.app.android.framework.util.BackendCommException.Problem.*;

import com.caltelix.cc.aftermarket.app.android.framework.util.BackendCommException;
import com.caltelix.cc.aftermarket.app.android.framework.util.BackendCommException.Problem;

/**
 * Default solver, based on an internal table mapping the response parameters to a {@code Problem}.
 */
public final class DefaultProblemResolver implements ProblemResolver {
    /**
     * One table row. Every row sets a status, while a null errorCode or endpoint is what the later
     * passes of resolveProblem select on. The shorter constructors only fill the unused fields
     * with null.
     */
    public static final class ErrorEntry {
        final BackendCommException.Problem problem;
        final Integer status;
        final Integer errorCode;
        final String endpoint;

        private ErrorEntry(BackendCommException.Problem problem, Integer status, Integer errorCode,
                String endpoint) {
            this.problem = problem;
            this.status = status;
            this.errorCode = errorCode;
            this.endpoint = endpoint;
        }

        private ErrorEntry(BackendCommException.Problem problem, Integer status) {
            this(problem, status, null, null);
        }

        private ErrorEntry(BackendCommException.Problem problem, Integer status, String endpoint) {
            this(problem, status, null, endpoint);
        }

        private ErrorEntry(BackendCommException.Problem problem, Integer status, Integer errorCode) {
            this(problem, status, errorCode, null);
        }
    }

    // must be ordered by priority: first more detailed specs on top
    public static final ErrorEntry[] errorTable = {
            new ErrorEntry(FW_CORE_BE_SRV_FORBIDDEN, 403),
            new ErrorEntry(FW_CORE_BE_SRV_FORBIDDEN_GET_REGISTEREDUSERS, 403, "GET@/registeredUsers/{userName}"),
            new ErrorEntry(FW_CORE_BE_SRV_INVALID_CLIENT_USAGE, 403, 1035),
            new ErrorEntry(FW_CORE_BE_SRV_UNAUTHORIZED, 401),
            new ErrorEntry(FW_CORE_BE_SRV_UNAUTHORIZED_GET_REGISTEREDUSERS, 401, "GET@/registeredUsers/{userName}"),
            new ErrorEntry(FW_CORE_BE_SRV_STOPPED_PILOT, 410, 1019),

            new ErrorEntry(FW_CORE_BE_SRV_INTERNAL_SERVER_ERROR, 500, 1004),
            new ErrorEntry(FW_CORE_BE_SRV_BAD_GATEWAY, 502),
            new ErrorEntry(FW_CORE_BE_SRV_SERVICE_UNAVAILABLE, 503),

            new ErrorEntry(FW_CORE_BE_SRV_INVALID_REQUEST, 400, 1000),
            new ErrorEntry(FW_CORE_BE_SRV_UNKNOWN_OBD_ADAPTER, 400, 1001),
            new ErrorEntry(FW_CORE_BE_SRV_UNKNOWN_TENANT_ID_IN_PLAYLOAD, 400, 1002),
            new ErrorEntry(FW_CORE_BE_SRV_OBDADAPTER_ACCOUNT_RELATION_LIMIT_EXCEEDED, 400, 1014),
            new ErrorEntry(FW_CORE_BE_SRV_NONSYNC_USERNAME_PHONE, 400, 1015),
            new ErrorEntry(FW_CORE_BE_SRV_UNEXPECTED_REGISTRATION_TYPE, 400, 1016),
            new ErrorEntry(FW_CORE_BE_SRV_USER_ALREADY_EXISTS, 400, 1017),
            new ErrorEntry(FW_CORE_BE_SRV_LAST_KNOWN_MESSAGE_ID_FORMAT_ERROR, 400, 2001),
            new ErrorEntry(FW_CORE_BE_SRV_TENANTS_NEQ, 400, 1024),
            new ErrorEntry(FW_CORE_BE_SRV_TENANT_OF_ACCOUNT_VEHICLE_NEQ, 400, 1032),
            new ErrorEntry(FW_CORE_BE_SRV_UNKNOWN_TENANT_ID_IN_URL, 404, 1002),
            new ErrorEntry(FW_CORE_BE_SRV_UNKNOWN_VIN, 404, 1003),
            new ErrorEntry(FW_CORE_BE_SRV_UNKNOWN_VIN_POST_STATUS, 400, 1003, "POST@/v2/tenants/{tenantId}/vehicles/{effectiveVin}/status"),
            new ErrorEntry(FW_CORE_BE_SRV_UNKNOWN_VIN_POST_STATUS, 404, 1003, "POST@/v2/tenants/{tenantId}/vehicles/{effectiveVin}/status"),
            new ErrorEntry(FW_CORE_BE_SRV_UNKNOWN_BINARY_RESOURCE, 404, 1031),
            new ErrorEntry(FW_CORE_BE_SRV_BINARY_RESOURCE_TOO_LARGE, 400, 1033),
            new ErrorEntry(FW_CORE_BE_SRV_UNKNOWN_ACCOUNT, 404, 1006),
            new ErrorEntry(FW_CORE_BE_SRV_UNKNOWN_OFFER, 404, 1023),
            new ErrorEntry(FW_CORE_BE_SRV_BLOCKED_OBD_ADAPTER, 400, 1027),
            new ErrorEntry(FW_CORE_BE_SRV_VEHICLE_ALREADY_IN_GARAGE, 400, 1028),
            new ErrorEntry(FW_CORE_BE_SRV_UNSUPPORTED_FILTER, 400, 1029),
            new ErrorEntry(FW_CORE_BE_SRV_VEHICLE_NOT_IN_GARAGE, 400, 1030),

            new ErrorEntry(FW_CORE_BE_SRV_BLOCKED_OBD_ADAPTER, 403, 1027, "POST@/tenants/{tenantId}/obdAdapters/{obdAdapterId}/smk"),
            new ErrorEntry(FW_CORE_BE_SRV_UNKNOWN_OBD_ADAPTER, 404, 1001),
            new ErrorEntry(FW_CORE_BE_SRV_SMK_ERROR_OBD_ADAPTER, 403, 1040, "POST@/tenants/{tenantId}/obdAdapters/{obdAdapterId}/smk"),
            new ErrorEntry(FW_CORE_BE_SRV_SMK_UNVERIFIED_USER, 403, 1041, "POST@/tenants/{tenantId}/obdAdapters/{obdAdapterId}/smk"),
    };

    @Override
    public final Problem resolveProblem(Integer status, Integer errorCode, String path) {
        // Fallback when no pass matches, for example status 500 with code 1234: no row has that
        // pair and no 500 row lacks an error code.
        Problem result = BackendCommException.Problem.SERVER_UNKNOWN_ERROR;

        // Every row has a status, so with all arguments null no pass could match and the fallback
        // is returned directly.
        if (status != null || errorCode != null || path != null) {
            // 1st candidate: endpoint-specific matches status, errorCode, and endpoint
            for (ErrorEntry e : errorTable) {
                // Pass 1 compares all three fields, nulls included. With 404, 1003 and the POST
                // status path it returns UNKNOWN_VIN_POST_STATUS, while the same status and code
                // on another path fall to pass 2 and yield UNKNOWN_VIN. Paths are compared as
                // exact strings against templates such as GET@/registeredUsers/{userName}.
                if (valuesEqual(e.status, status) && valuesEqual(e.errorCode, errorCode)
                        && valuesEqual(e.endpoint, path)) {
                    // report the most specific problem
                    return e.problem;
                }
            }

            // 2nd candidate: matches status and errorCode, but no endpoint
            for (ErrorEntry e : errorTable) {
                // Pass 2 ignores the path. For example, 503 with no code gives SERVICE_UNAVAILABLE
                // on any path.
                if (valuesEqual(e.status, status) && valuesEqual(e.errorCode, errorCode) && e.endpoint == null) {
                    // return the problem valid for any endpoint
                    return e.problem;
                }
            }

            // 3rd candidate: next, check per endpoint (matches status and endpoint, but no errorCode)
            // for this endpoint
            for (ErrorEntry e : errorTable) {
                // Pass 3 handles codes that have no row. For example, 403 with code 9999 on
                // GET@/registeredUsers/{userName} gives FORBIDDEN_GET_REGISTEREDUSERS rather than
                // plain FORBIDDEN.
                if (valuesEqual(e.status, status) && valuesEqual(e.endpoint, path) && e.errorCode == null) {
                    // return the problem valid for the endpoint specified in the path
                    return e.problem;
                }
            }

            // 4th: as a last option just validate by HTTP status code
            for (ErrorEntry e : errorTable) {
                // Pass 4 uses the generic row for the status alone, so 403 with code 9999 on any
                // other path yields FORBIDDEN. Statuses 400 and 404 have no generic row and end at
                // the fallback.
                if (valuesEqual(e.status, status) && e.errorCode == null && e.endpoint == null) {
                    // return the problem valid for the HTTP status passed as argument
                    return e.problem;
                }
            }
        }
        return result;
    }

    /**
     * Null-safe equality: two nulls are equal, one null is not, and Integers are compared by value
     * with equals, not by reference.
     */
    private static boolean valuesEqual(Object a, Object b) {
        if (a == null && b == null) {
            return true;
        }
        if (a != null && b != null) {
            return a.equals(b);
        }
        return false;
    }
}
