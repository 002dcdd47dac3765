package com.caltelix.securelib.exceptions;

/**
 * The secure manager has already been created.
 */
public class AlreadyInitializedException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public AlreadyInitializedException() {
        super("The secure manager has already been created.");
    }
}
