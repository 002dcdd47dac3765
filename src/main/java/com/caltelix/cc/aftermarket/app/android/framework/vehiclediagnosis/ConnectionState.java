package com.caltelix.cc.aftermarket.app.android.framework.vehiclediagnosis;

/**
 * State of the connection to the OBD adapter. A state of PROBLEM comes with a
 * {@link ConnectionProblem} other than NO_PROBLEM.
 */
public enum ConnectionState {
    NOT_CONNECTED,
    CONNECTED,
    PROBLEM
}
