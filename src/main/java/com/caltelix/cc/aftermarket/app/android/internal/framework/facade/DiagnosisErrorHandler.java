/*
 * Tracks a blocked OBD adapter in a BlockedObdAdapterProblemControl. A backend error counts as a
 * block only when its HTTP status is 400 and its error code equals
 * BlockedObdAdapterProblemControl.ID; the adapter id is stored in that case. onDataReady resets
 * the control. The detail, status-code and notice callbacks do nothing.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.facade;

import com.caltelix.cc.aftermarket.app.android.framework.util.BackendCommException;
import com.caltelix.cc.aftermarket.app.android.framework.util.Optional;
import com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.model.BlockedObdAdapterProblemControl;

import org.apache.commons.lang3.Validate;

public final class DiagnosisErrorHandler implements DiagnosisErrorListener {

    private final BlockedObdAdapterProblemControl model;
    /**
     * Compared with equals, which gives false for a null status code instead of throwing.
     */
    private static final Integer badRequestStatus = 400;

    public DiagnosisErrorHandler(BlockedObdAdapterProblemControl model) {
        this.model = model;
    }

    @Override
    public void onBackendError(BackendCommException e, String adapterId) {
        // adapterId must be non-null even when the exception is null or does not mean a block.
        Validate.notNull(adapterId);

        boolean blockedObdAdapterExceptionObtained = false;
        // A null exception stores nothing.
        if (e != null) {
            boolean httpStatusCodeIsBadRequest = badRequestStatus.equals(e.httpStatusCode);
            boolean errorCodeIsObdBlocked = BlockedObdAdapterProblemControl.ID.equals(e.errorCode);
            // Both conditions must hold: status 400 with a different error code, or status 500
            // with the blocked code, stores nothing.
            blockedObdAdapterExceptionObtained = httpStatusCodeIsBadRequest && errorCodeIsObdBlocked;
        }
        if (blockedObdAdapterExceptionObtained) {
            // This method can set or replace the stored id but never clears it.
            this.model.setBlockedObdAdapterId(Optional.of(adapterId));
        }
    }

    @Override
    public void onBackendErrorDetails(BackendCommException error, String param1, String param2) {
        // not used
    }

    @Override
    public void onDataReady(String adapterId) {
        this.model.reset();
    }

    @Override
    public void onStatusCode(int statusCode) {
        // not used
    }

    @Override
    public void onNotice(String key, String value) {
        // not used
    }
}
