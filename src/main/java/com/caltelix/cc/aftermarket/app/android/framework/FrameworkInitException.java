/*
 * Checked exception for a failed initialisation, always with both message and cause, and catchable
 * as FrameworkException.
 */
package com.caltelix.cc.aftermarket.app.android.framework;

/**
 * The framework could not be initialised.
 */
public class FrameworkInitException extends FrameworkException {

    private static final long serialVersionUID = 1L;

    public FrameworkInitException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
