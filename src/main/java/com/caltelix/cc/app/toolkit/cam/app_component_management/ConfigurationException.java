/*
 * Exception for a missing or invalid component configuration. Both constructors produce the same
 * error type; the second also keeps the underlying failure as its cause.
 */
package com.caltelix.cc.app.toolkit.cam.app_component_management;

import com.caltelix.cc.app.toolkit.cam.commons.AppToolkitException;
import com.caltelix.cc.app.toolkit.cam.commons.ErrorType;

/**
 * A component configuration is missing or invalid.
 */
public class ConfigurationException extends AppToolkitException {

    private static final long serialVersionUID = 1L;

    public ConfigurationException(String message) {
        super(message);
    }

    public ConfigurationException(String message, Exception cause) {
        super(message, cause);
    }

    /**
     * This is fixed for every instance and is the same value InitialisationException reports, so
     * code that branches only on the error type cannot tell the two apart.
     */
    @Override
    public ErrorType getErrorType() {
        return ErrorType.CONFIGURATION_ERROR;
    }
}
