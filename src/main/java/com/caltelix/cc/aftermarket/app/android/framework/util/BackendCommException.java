package com.caltelix.cc.aftermarket.app.android.framework.util;

/**
 * A failed call to the framework backend: the HTTP status and backend error code if a response
 * came, and the {@link Problem} they map to.
 */
public class BackendCommException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * The problems a backend call can end with: client side ({@code FW_CORE_BE_CLI_*}) and
     * server replies ({@code FW_CORE_BE_SRV_*}).
     */
    public enum Problem {
        SERVER_UNKNOWN_ERROR,
        FW_CORE_BE_CLI_CONFIG_ERROR,
        FW_CORE_BE_CLI_NETWORK,
        FW_CORE_BE_CLI_JSON_DECODING_ERROR,
        FW_CORE_BE_SRV_FORBIDDEN,
        FW_CORE_BE_SRV_FORBIDDEN_GET_REGISTEREDUSERS,
        FW_CORE_BE_SRV_INVALID_CLIENT_USAGE,
        FW_CORE_BE_SRV_UNAUTHORIZED,
        FW_CORE_BE_SRV_UNAUTHORIZED_GET_REGISTEREDUSERS,
        FW_CORE_BE_SRV_STOPPED_PILOT,
        FW_CORE_BE_SRV_INTERNAL_SERVER_ERROR,
        FW_CORE_BE_SRV_BAD_GATEWAY,
        FW_CORE_BE_SRV_SERVICE_UNAVAILABLE,
        FW_CORE_BE_SRV_INVALID_REQUEST,
        FW_CORE_BE_SRV_UNKNOWN_OBD_ADAPTER,
        FW_CORE_BE_SRV_UNKNOWN_TENANT_ID_IN_PLAYLOAD,
        FW_CORE_BE_SRV_OBDADAPTER_ACCOUNT_RELATION_LIMIT_EXCEEDED,
        FW_CORE_BE_SRV_NONSYNC_USERNAME_PHONE,
        FW_CORE_BE_SRV_UNEXPECTED_REGISTRATION_TYPE,
        FW_CORE_BE_SRV_USER_ALREADY_EXISTS,
        FW_CORE_BE_SRV_LAST_KNOWN_MESSAGE_ID_FORMAT_ERROR,
        FW_CORE_BE_SRV_TENANTS_NEQ,
        FW_CORE_BE_SRV_TENANT_OF_ACCOUNT_VEHICLE_NEQ,
        FW_CORE_BE_SRV_UNKNOWN_TENANT_ID_IN_URL,
        FW_CORE_BE_SRV_UNKNOWN_VIN,
        FW_CORE_BE_SRV_UNKNOWN_VIN_POST_STATUS,
        FW_CORE_BE_SRV_UNKNOWN_BINARY_RESOURCE,
        FW_CORE_BE_SRV_BINARY_RESOURCE_TOO_LARGE,
        FW_CORE_BE_SRV_UNKNOWN_ACCOUNT,
        FW_CORE_BE_SRV_UNKNOWN_OFFER,
        FW_CORE_BE_SRV_BLOCKED_OBD_ADAPTER,
        FW_CORE_BE_SRV_VEHICLE_ALREADY_IN_GARAGE,
        FW_CORE_BE_SRV_UNSUPPORTED_FILTER,
        FW_CORE_BE_SRV_VEHICLE_NOT_IN_GARAGE,
        FW_CORE_BE_SRV_SMK_ERROR_OBD_ADAPTER,
        FW_CORE_BE_SRV_SMK_UNVERIFIED_USER
    }

    /**
     * HTTP status of the response, null if no response came.
     */
    public final Integer httpStatusCode;

    /**
     * Error code of the backend's error body, null if the body held none.
     */
    public final Integer errorCode;

    private final Problem problem;

    /**
     * A reply with a status and an error body.
     */
    public BackendCommException(final Integer httpStatusCode, final Integer errorCode, final String message,
                                final Problem problem) {
        this(httpStatusCode, errorCode, message, null, problem);
    }

    /**
     * A reply with a status and an error body that could not be read.
     */
    public BackendCommException(final Integer httpStatusCode, final Integer errorCode, final String message,
                                final Throwable cause, final Problem problem) {
        super(message, cause);
        this.httpStatusCode = httpStatusCode;
        this.errorCode = errorCode;
        this.problem = problem;
    }

    /**
     * A reply with a status only.
     */
    public BackendCommException(final Integer httpStatusCode, final String message, final Problem problem) {
        this(httpStatusCode, null, message, null, problem);
    }

    /**
     * A call that failed before any response came.
     */
    public BackendCommException(final String message, final Throwable cause, final Problem problem) {
        this(null, null, message, cause, problem);
    }

    /**
     * A call that failed before any response came.
     */
    public BackendCommException(final String message, final Problem problem) {
        this(null, null, message, null, problem);
    }

    /**
     * A request that failed on the network.
     *
     * @param kind    the kind of failure
     * @param cause   the I/O failure
     * @param request the request, "METHOD@path"
     */
    public BackendCommException(final String kind, final Throwable cause, final String request) {
        this(null, null, kind + " " + request + ": " + cause, cause, Problem.FW_CORE_BE_CLI_NETWORK);
    }

    public Integer getStatusCode() {
        return httpStatusCode;
    }

    public Integer getErrorCode() {
        return errorCode;
    }

    public Problem getProblem() {
        return problem;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[problem=" + problem + ", httpStatusCode=" + httpStatusCode
                + ", errorCode=" + errorCode + "]: " + getMessage();
    }
}
