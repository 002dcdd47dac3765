/*
 * Holds the outcome of one diagnosis read: either the vehicle data that was read or the
 * DiagnosisException that ended the read, each wrapped in an Optional so callers test presence
 * instead of null.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.process;

import com.caltelix.cc.aftermarket.app.android.framework.util.Optional;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclediagnosis.DiagnosisException;
import com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.VehicleDiagnosisData;

public final class DiagnosisActionResult {

    public final Optional<VehicleDiagnosisData> data;
    public final Optional<DiagnosisException> exception;

    /**
     * Data goes through fromNullable, so a null argument leaves both fields absent.
     */
    public DiagnosisActionResult(final VehicleDiagnosisData data) {

        this.data = Optional.fromNullable(data);
        this.exception = (Optional<DiagnosisException>) (Optional) Optional.Absent.getInstance();
    }

    public DiagnosisActionResult(final DiagnosisException exception) {

        this.data = (Optional<VehicleDiagnosisData>) (Optional) Optional.Absent.getInstance();
        this.exception = Optional.of(exception);
    }
}
