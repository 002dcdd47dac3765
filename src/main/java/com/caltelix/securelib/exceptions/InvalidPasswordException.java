package com.caltelix.securelib.exceptions;

/**
 * No key can be made from the password, or the password does not open the store.
 */
public class InvalidPasswordException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public InvalidPasswordException() {
        super("The password is not valid for this store.");
    }

    public InvalidPasswordException(Exception cause) {
        super("The password is not valid for this store.", cause);
    }
}
