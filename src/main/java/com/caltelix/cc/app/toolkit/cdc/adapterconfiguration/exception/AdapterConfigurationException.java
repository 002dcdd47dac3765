/*
 * Base of the component's own failures, such as NoNetworkException and ConsistencyCheckException.
 * All of them report ErrorType.INTERNAL_ERROR.
 */
package com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.exception;

import com.caltelix.cc.app.toolkit.cam.commons.AppToolkitException;
import com.caltelix.cc.app.toolkit.cam.commons.ErrorType;

/**
 * Failure of the adapter configuration component itself, not of an ACS response.
 */
public class AdapterConfigurationException extends AppToolkitException {

    public AdapterConfigurationException(final String message, final Exception cause) {
        super(message, cause);
    }

    /**
     * Protected, so only subclasses and this package can create an instance without a cause; other
     * code must pass one.
     */
    protected AdapterConfigurationException(final String message) {
        super(message);
    }

    @Override
    public ErrorType getErrorType() {
        return ErrorType.INTERNAL_ERROR;
    }
}
