package com.caltelix.securelib.exceptions;

/**
 * The secure manager has not been created yet.
 */
public class NotInitializedException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public NotInitializedException() {
        super("The secure manager has not been created yet.");
    }
}
