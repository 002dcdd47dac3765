/*
 * Declares encryption of strings to bytes and back, plus wrapping of output and input streams,
 * with failures reported as CipherException.
 */
package com.caltelix.securelib.cipher;

import java.io.InputStream;
import java.io.OutputStream;

public interface CipherEngine {
    byte[] encrypt(String plain) throws CipherException;

    String decrypt(byte[] cipherText) throws CipherException;

    OutputStream encryptStream(OutputStream s) throws CipherException;

    InputStream decryptStream(InputStream s) throws CipherException;
}
