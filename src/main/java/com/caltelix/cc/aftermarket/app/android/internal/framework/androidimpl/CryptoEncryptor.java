/*
 * Implements Encryptor over a Crypto whose salt is the device's Android ID bytes and whose
 * password is a fixed number's decimal text. Failures are logged and the input string is returned
 * unchanged.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.androidimpl;

import android.content.Context;

import org.apache.commons.lang3.Validate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Worker class for encrypting and decrypting
 * 
 */
public final class CryptoEncryptor implements Encryptor {
    
    private static final Logger logger = LoggerFactory.getLogger("carla-fw-general----");
    
    private final Crypto crypto;
    
    
    /**
     * The Android ID is read once at construction. If it is null, getBytes throws a
     * NullPointerException.
     */
    public CryptoEncryptor(final Context context) {
        super();
        final String androidId = AndroidIdReader.readAndroidId(context);
        final String password = Long.toString(4444643155139947683l);
        
        this.crypto = new Crypto(androidId.getBytes(), password.toCharArray());
    }
    
    
    /**
     * On failure the ciphertext itself is returned, so a value that was never encrypted passes
     * through unchanged. Null input is rejected up front.
     */
    @Override
    public String decrypt(final String encrypted) {
        Validate.notNull(encrypted);
        
        try {
            return this.crypto.decrypt(encrypted);
        } catch(final Crypto.CryptoException e) {
            logger.error("Encryptor#decrypt error decryption '" + encrypted + "'");
            return encrypted;
        }
    }
    
    
    @Override
    public String encrypt(final String toEncrypt) {
        Validate.notNull(toEncrypt);
        
        try {
            return this.crypto.encrypt(toEncrypt);
        } catch(final Crypto.CryptoException e) {
            // Only the failure is logged, not the plain value. The caller gets the unencrypted
            // input back.
            logger.error("Encryptor#encrypt error encrypting value");
            return toEncrypt;
        }
    }
}
