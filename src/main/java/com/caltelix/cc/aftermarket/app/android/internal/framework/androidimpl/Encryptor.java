package com.caltelix.cc.aftermarket.app.android.internal.framework.androidimpl;

/**
 * Contract for turning a string into encrypted text and back.
 */
public interface Encryptor {
    
    String decrypt( final String encrypted );
    
    String encrypt( final String toEncrypt );
    
}
