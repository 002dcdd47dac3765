/*
 * Unchecked exception that carries an ErrorType chosen by the thrower and returns it from
 * getErrorType; the three constructors differ only in how the message and cause are given.
 */
package com.caltelix.cc.app.toolkit.cam.app_component_management;

import com.caltelix.cc.app.toolkit.cam.commons.AppToolkitRuntimeException;
import com.caltelix.cc.app.toolkit.cam.commons.ErrorType;

/**
 * Unchecked failure of the component management (registry, configuration of a component).
 */
public class AppComponentException extends AppToolkitRuntimeException {

    private static final long serialVersionUID = 1L;

    private final ErrorType errorType;

    public AppComponentException(String message, ErrorType errorType) {
        super(message);
        this.errorType = errorType;
    }

    public AppComponentException(String message, ErrorType errorType, Exception cause) {
        super(message, cause);
        this.errorType = errorType;
    }

    /**
     * The message is taken from the cause, so it is null when the cause has none; cause must not
     * be null.
     */
    public AppComponentException(Exception cause, ErrorType errorType) {
        super(cause.getMessage(), cause);
        this.errorType = errorType;
    }

    @Override
    public ErrorType getErrorType() {
        return errorType;
    }
}
