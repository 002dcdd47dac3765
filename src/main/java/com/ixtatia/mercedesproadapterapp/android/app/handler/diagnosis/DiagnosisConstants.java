package com.ixtatia.mercedesproadapterapp.android.app.handler.diagnosis;

import com.caltelix.cc.aftermarket.app.android.framework.vehiclediagnosis.ConnectionProblem;

/**
 * Constants for the diagnosis handling
 *
 */

public final class DiagnosisConstants {
    /**
     * Error code of {@link ConnectionProblem#BUS_ERROR_35} as string.
     */
    public static final String BUS_ERROR_35_CODE = String.valueOf(ConnectionProblem.BUS_ERROR_35.getErrorCode());

}
