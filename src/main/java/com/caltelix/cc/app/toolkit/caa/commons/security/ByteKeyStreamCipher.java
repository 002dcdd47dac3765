/*
 * Encrypts and decrypts streams with AES in CBC mode with PKCS5 padding. encryptStream writes a
 * fresh random IV in clear ahead of the ciphertext, and decryptStream reads that IV back first, so
 * the output of one is the input of the other.
 */
package com.caltelix.cc.app.toolkit.caa.commons.security;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC stream cipher with a raw key. Every encrypted stream starts with its own random IV.
 */
public class ByteKeyStreamCipher implements StreamCipher {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    private final SecretKeySpec key;

    public ByteKeyStreamCipher(byte[] key) {
        // Any non-empty length passes here; a length AES does not accept, such as 10 bytes, fails
        // later in cipher.init and surfaces as an IOException.
        if (key == null || key.length == 0) {
            throw new IllegalArgumentException("An encryption key is required");
        }
        this.key = new SecretKeySpec(key, "AES");
    }

    @Override
    public OutputStream encryptStream(OutputStream out) throws IOException {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // The IV length is the AES block size, 16 bytes.
            byte[] iv = new byte[cipher.getBlockSize()];
            new SecureRandom().nextBytes(iv);
            cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
            // Written before the stream is wrapped, so the IV sits unencrypted at the front.
            out.write(iv);
            return new CipherOutputStream(out, cipher);
        } catch (GeneralSecurityException e) {
            throw new IOException("Encryption stream could not be created", e);
        }
    }

    @Override
    public InputStream decryptStream(InputStream in) throws IOException {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            byte[] iv = new byte[cipher.getBlockSize()];
            // readFully blocks until all IV bytes are read and throws EOFException if the stream
            // is shorter.
            new DataInputStream(in).readFully(iv);
            cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(iv));
            return new CipherInputStream(in, cipher);
        } catch (GeneralSecurityException e) {
            throw new IOException("Decryption stream could not be created", e);
        }
    }
}
