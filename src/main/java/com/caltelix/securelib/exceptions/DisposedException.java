package com.caltelix.securelib.exceptions;

/**
 * The secure manager has been disposed.
 */
public class DisposedException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public DisposedException() {
        super("The secure manager has been disposed.");
    }
}
