/*
 * Exception for a component that failed to start with its configuration. It has a message-only
 * constructor and a message-and-cause constructor.
 */
package com.caltelix.cc.app.toolkit.cam.app_component_management;

import com.caltelix.cc.app.toolkit.cam.commons.AppToolkitException;
import com.caltelix.cc.app.toolkit.cam.commons.ErrorType;

/**
 * A component could not be initialised with its configuration.
 */
public class InitialisationException extends AppToolkitException {

    private static final long serialVersionUID = 1L;

    public InitialisationException(String message) {
        super(message);
    }

    public InitialisationException(String message, Exception cause) {
        super(message, cause);
    }

    /**
     * This shares CONFIGURATION_ERROR with ConfigurationException, so the exception class, not the
     * error type, is what tells an initialisation failure apart.
     */
    @Override
    public ErrorType getErrorType() {
        return ErrorType.CONFIGURATION_ERROR;
    }
}
