/*
 * Exception for a locked secure manager, with a fixed message and no cause.
 */
package com.caltelix.securelib.exceptions;

/**
 * The secure manager is locked.
 */
public class LockedException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public LockedException() {
        super("The secure manager is locked.");
    }
}
