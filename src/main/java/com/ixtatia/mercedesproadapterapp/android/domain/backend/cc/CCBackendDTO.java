package com.ixtatia.mercedesproadapterapp.android.domain.backend.cc;

/**
 * Base for responses that carry a numeric status code and a detail message. Subclasses read both
 * through the getters.
 */
public abstract class CCBackendDTO {


    /**
     * The codes fall into ranges. The 1000s cover request, adapter, tenant and account cases. The
     * 2000s cover VIN and service state. 5000 is the internal server error, and the 6000s are
     * missing arguments.
     */
    public static final int STATUS_CODE_OK = 0;

    public static final int STATUS_CODE_INVALID_REQUEST = 1000;

    public static final int STATUS_CODE_UNKNOWN_OBD_ADAPTER = 1001;

    public static final int STATUS_CODE_BLOCKED_OBD_ADAPTER = 1027;

    public static final int STATUS_CODE_VEHICLE_ALREADY_IN_GARAGE = 1028;

    public static final int STATUS_CODE_TENANTS_NOT_EQUAL = 1024;

    public static final int STATUS_CODE_VEHICLE_TENANT_NOT_MACH_ACCOUNT_TENANT = 1032;

    public static final int STATUS_CODE_UNKNOWN_ACCOUNT = 1006;

    public static final int STATUS_CODE_VIN_MISSING_OR_NOT_EQUAL = 2001;

    public static final int STATUS_CODE_SERVICE_NOT_ACTIVE = 2003;

    public static final int STATUS_CODE_SERVICE_NOT_FOUND_OR_NOT_VALID = 2004;

    public static final int STATUS_CODE_LIST_OF_SERVICES_CANNOT_BE_RETRIEVED = 2005;

    public static final int STATUS_CODE_SERVICE_STATUS_UNKNOWN = 2007;

    public static final int STATUS_CODE_TRACKING_ID_NOT_AVAILABLE = 2008;

    public static final int STATUS_CODE_MISSING_VIN_ARGUMENT = 6001;

    public static final int STATUS_CODE_MISSING_ADAPTER_ARGUMENT = 6002;

    public static final int STATUS_CODE_MISSING_CIAM_ID_ARGUMENT = 6003;

    public static final int STATUS_CODE_INTERNAL_SERVER_ERROR = 5000;

    /**
     * Error code.
     */
    private int code;

    /**
     * Details error message.
     */
    private String message;

    /**
     * Convenience method for {@link #code} attribute.
     *
     * @return {@link #code} error code
     */
    public int getCode() {
        // A code that was never set stays 0, the same value as STATUS_CODE_OK, so such an object
        // reads as success.
        return code;
    }

    /**
     * Setter for {@link #code}.
     *
     * @param code the returned error code
     */
    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Convenience method for {@link #message} attribute.
     *
     * @return {@link #message} detailed error message
     */
    public String getMessage() {
        return message;
    }

    /**
     * Setter for {@link #message}.
     *
     * @param message the detailed error message
     */
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Override to get a short description of the object.
     *
     * @return short description
     */
    @Override
    public String toString() {
        return "CCBackendDTO{" +
                "code=" + code +
                ", message='" + message + '\'' +
                '}';
    }

}
