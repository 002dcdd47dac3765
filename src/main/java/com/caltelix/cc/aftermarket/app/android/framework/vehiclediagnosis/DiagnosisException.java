package com.caltelix.cc.aftermarket.app.android.framework.vehiclediagnosis;

import com.caltelix.cc.aftermarket.app.android.framework.FrameworkException;

/**
 * A diagnosis exception.
 */
public class DiagnosisException extends FrameworkException {

    /** serial version uid */
    private static final long serialVersionUID = 1L;

    /**
     * error code enum.
     */
    public static enum ErrorCode {
        UNKNOWN_ERROR,
        COULD_NOT_CONNECT,
        CONNECTION_ERROR,
        NO_CONFIGURATION_ERROR,
        BLUETOOTH_DISABLED_ERROR,
        NO_OBD_ADAPTER_PAIRED_ERROR,
        NOT_PREPARED_ERROR,
        ABSENT_RESULT_ERROR,
        DIAGNOSIS_ERROR,
        WRONG_WORKFLOW_ID
    }

    /** error code */
    public final ErrorCode errorCode;

    /**
     * constructor.
     * @param errorCode error code
     * @param message exception message
     */
    public DiagnosisException(final ErrorCode errorCode, final String message) {
        super(message);

        // errorCode is not checked, so it may be null; toString then prints "null" in its place.
        this.errorCode = errorCode;
    }

    /**
     * constructor.
     * @param errorCode error code
     * @param message exception message
     * @param cause underlying exception
     */
    public DiagnosisException(final ErrorCode errorCode, final String message,
            final Throwable cause) {
        super(message, cause);

        this.errorCode = errorCode;
    }

    @Override
    public String toString() {
        // Prints the enum constant name, e.g. "DiagnosisException(COULD_NOT_CONNECT, timeout)".
        return "DiagnosisException(" + errorCode + ", " + getMessage() + ")";
    }

}
