package com.caltelix.cc.aftermarket.app.android.framework.vehiclediagnosis;

/**
 * Represents a vehicle diagnosis error. Immutable.
 */
public final class ErrorInfo {

    /**
     * An error info builder.
     */
    public static final class ErrorInfoBuilder {

        /** error code */
        public String errorCode = null;

        /** error message */
        public String errorMessage = null;

        /**
         * Builds an error info instance.
         * @return new error info instance
         */
        public final ErrorInfo build() {
            // No validation: the public fields are set directly and either may be left null.
            return new ErrorInfo(errorCode, errorMessage);
        }
    }

    /**
     * error code
     */
    public final String errorCode;

    /**
     * error message
     */
    public final String errorMessage;

    /**
     * constructor.
     * @param errorCode error code
     * @param errorMessage error message
     */
    private ErrorInfo(final String errorCode, final String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public final String toString() {
        final StringBuilder builder = new StringBuilder();

        // Null fields are omitted, so both null gives an empty string.
        if (errorCode != null) {
            builder.append("errorCode=");
            builder.append(errorCode);
        }

        // No separator is written between the pairs, e.g. code "E1" and message "boom" give
        // "errorCode=E1errorMessage=boom".
        if (errorMessage != null) {
            builder.append("errorMessage=");
            builder.append(errorMessage);
        }

        return builder.toString();
    }

}
