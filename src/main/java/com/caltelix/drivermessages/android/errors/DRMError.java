/*
 * Exception that carries an error code and, depending on the constructor, string parameters or a
 * causing exception. Each constructor builds the message from the code's toString followed by its
 * numeric code in parentheses, so ErrorCode.CALLBACK_REQUIRED gives "CALLBACK_REQUIRED (5006)".
 */
package com.caltelix.drivermessages.android.errors;

public class DRMError extends Exception {

    private ErrorCodeProvider errorCode;
    private String[] errorParameters;
    private Exception causingError;

    public DRMError(ErrorCodeProvider errorCode) {
        super(errorCode.toString() + " (" + errorCode.getCode() + ")");
        this.errorCode = errorCode;
    }

    public DRMError(ErrorCodeProvider errorCode, String... valueList) {
        super(errorCode.toString() + " (" + errorCode.getCode() + ")");
        this.errorCode = errorCode;
        this.errorParameters = valueList;
    }

    public DRMError(ErrorCode code, Exception error) {
        super(code.toString() + " (" + code.code + ")", error);
        this.errorCode = code;
        this.causingError = error;
    }

    public final ErrorCodeProvider getErrorCode() {
        return this.errorCode;
    }

    /**
     * Null unless the varargs constructor was used, which stores the passed array as the
     * parameters.
     */
    public final String[] getErrorParameters() {
        return errorParameters;
    }
}
