package com.caltelix.securelib.exceptions;

/**
 * Stored data cannot be decrypted with the given password.
 */
public class WrongPasswordException extends InvalidPasswordException {
    private static final long serialVersionUID = 1L;

    public WrongPasswordException() {
        super();
    }
}
