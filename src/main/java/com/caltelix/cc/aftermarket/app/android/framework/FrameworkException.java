/*
 * Checked exception base for the framework; each of its three constructors passes a message, a
 * cause, or both straight to Exception.
 */
package com.caltelix.cc.aftermarket.app.android.framework;

/**
 * Base of the framework's checked exceptions.
 */
public class FrameworkException extends Exception {

    private static final long serialVersionUID = 1L;

    public FrameworkException(final String message) {
        super(message);
    }

    public FrameworkException(final String message, final Throwable cause) {
        super(message, cause);
    }

    public FrameworkException(final Throwable cause) {
        super(cause);
    }
}
