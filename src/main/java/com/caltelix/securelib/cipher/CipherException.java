/*
 * Checked exception for failures in key derivation, encryption and decryption, with an optional
 * message and cause.
 */
package com.caltelix.securelib.cipher;

public class CipherException extends Exception {
    public CipherException() {
    }

    public CipherException(String detailMessage) {
        super(detailMessage);
    }

    public CipherException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
