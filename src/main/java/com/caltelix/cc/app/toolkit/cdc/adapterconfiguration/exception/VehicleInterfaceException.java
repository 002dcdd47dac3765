/*
 * Signals that applying a configuration to the vehicle interface failed, carrying that failure's
 * numeric error code next to a fixed message and always classifying itself as an internal error.
 */
package com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.exception;

import com.caltelix.cc.app.toolkit.cam.commons.AppToolkitException;
import com.caltelix.cc.app.toolkit.cam.commons.ErrorType;

public class VehicleInterfaceException extends AppToolkitException {

    /**
     * Set only by the constructor and read back through getErrorCode.
     */
    private long errorCode;

    public VehicleInterfaceException(long errorCode) {
        super("Configuration of Vehicle Interface fails. Check the errorCode for details.");
        this.errorCode = errorCode;
    }

    @Override
    public ErrorType getErrorType() {
        return ErrorType.INTERNAL_ERROR;
    }

    public long getErrorCode() {
        return errorCode;
    }
}
