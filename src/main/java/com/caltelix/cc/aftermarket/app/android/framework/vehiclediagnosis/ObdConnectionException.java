package com.caltelix.cc.aftermarket.app.android.framework.vehiclediagnosis;

import com.caltelix.cc.aftermarket.app.android.framework.util.BackendCommException;

import org.apache.commons.lang3.Validate;

/**
 * OBD connection exception
 */
public class ObdConnectionException extends DiagnosisException {

    /** serial version uid */
    private static final long serialVersionUID = -8048641933843470347L;

    /** the connection problem */
    public final ConnectionProblem connectionProblem;

    /**
     * constructor.
     * @param connectionProblem the connection problem
     * @param message error message
     */
    public ObdConnectionException(final ConnectionProblem connectionProblem, final String message) {
        // Always reports COULD_NOT_CONNECT; the specific reason is carried by connectionProblem.
        super(ErrorCode.COULD_NOT_CONNECT, message);

        // connectionProblem is required: null throws NullPointerException from Validate.notNull
        // after the superclass is built.
        this.connectionProblem = Validate.notNull(connectionProblem);
    }

    /**
     * constructor.
     * @param connectionProblem the connection problem
     * @param message error message
     * @param cause underlying cause
     */
    public ObdConnectionException(final ConnectionProblem connectionProblem, final String message,
            final BackendCommException cause) {
        // Only a BackendCommException is accepted as cause in this form.
        super(ErrorCode.COULD_NOT_CONNECT, message, cause);

        this.connectionProblem = Validate.notNull(connectionProblem);
    }

    /**
     * @return the connection problem
     */
    public final ConnectionProblem getConnectionProblem() {
        return connectionProblem;
    }

    @Override
    public final String toString() {
        // Adds the connection problem, e.g. "ObdConnectionException(COULD_NOT_CONNECT,
        // CONNECT_TIMEOUT, no answer)".
        return "ObdConnectionException(" + errorCode + ", " + connectionProblem + ", "
                + getMessage() + ")";
    }

}
