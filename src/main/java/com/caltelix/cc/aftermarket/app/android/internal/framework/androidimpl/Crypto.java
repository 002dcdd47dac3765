/*
 * Encrypts and decrypts strings with password-based PBEWithMD5AndDES, using the salt and password
 * given at construction and an iteration count of 20. Both public methods derive the key on first
 * use and cache it. They share one Cipher, which is created lazily and re-initialized for the
 * requested mode on every call, so both are synchronized on the instance. Ciphertext travels as
 * Base64 text, and every checked crypto or encoding failure comes out as a CryptoException.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.androidimpl;

import android.util.Base64;

import com.caltelix.cc.aftermarket.app.android.framework.FrameworkException;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

import org.apache.commons.lang3.Validate;

public final class Crypto
{
    /**
     * This one instance serves both directions. Its state is reset by each init, so it must not be
     * used outside the synchronized methods.
     */
    private Cipher          cipher;
    
    /**
     * Depends only on the password, so it is computed once and reused for every later call.
     */
    private SecretKey       key;
    
    /**
     * Holds the salt and iteration count. It is applied at each cipher init rather than at key
     * derivation.
     */
    private final PBEParameterSpec  paramSpec;
    
    private final char[]    password;

    
    /**
     * Both arrays must be non-null, or Validate.notNull throws. The password array is kept as
     * passed and read only when the key is first derived.
     */
    public Crypto( final byte[] salt, final char[] password )
    {
        Validate.notNull( salt );
        Validate.notNull( password );

        this.password = password;
        this.paramSpec = new PBEParameterSpec( salt, 20 );
    }

    
    /**
     * Text is turned into UTF-8 bytes, encrypted, then Base64-encoded without line breaks. Null
     * text counts as empty input. For example, empty input pads to one 8-byte DES block, which
     * encodes to 12 Base64 characters.
     */
    public final synchronized String encrypt( final String text ) throws CryptoException
    {
        try
        {
            final SecretKey secretKey = deriveKey();
            final Cipher cipher = initCipher( Cipher.ENCRYPT_MODE, secretKey );
            return new String( Base64.encode( cipher.doFinal( text != null ? text
                    .getBytes( "utf-8" )
                    : new byte[0] ), Base64.NO_WRAP ), "utf-8" );
        }
        
        catch ( final UnsupportedEncodingException | InvalidKeyException
                | NoSuchAlgorithmException | NoSuchPaddingException
                | InvalidAlgorithmParameterException
                | InvalidKeySpecException | IllegalBlockSizeException
                | BadPaddingException e )
        {
            throw new CryptoException( e );
        }
    }
    
    
    /**
     * Reverses encrypt: Base64-decodes the text with DEFAULT flags, which also accept line breaks,
     * then decrypts and reads the bytes as UTF-8. A wrong key or altered ciphertext usually
     * surfaces as BadPaddingException.
     */
    public final synchronized String decrypt( final String text ) throws CryptoException
    {
        try
        {
            final SecretKey secretKey = deriveKey();
            final Cipher cipher = initCipher( Cipher.DECRYPT_MODE, secretKey );
            return new String( cipher.doFinal( text != null ? Base64.decode(
                    text, Base64.DEFAULT ) : new byte[0] ), "utf-8" );
        }
        
        catch ( final UnsupportedEncodingException | InvalidKeyException
                | NoSuchAlgorithmException | NoSuchPaddingException
                | InvalidAlgorithmParameterException
                | InvalidKeySpecException | IllegalBlockSizeException
                | BadPaddingException e )
        {
            throw new CryptoException( e );
        }
    }
    

    /**
     * Calls init on every use so that the same cipher can switch between encrypt and decrypt mode.
     * The returned reference is this shared field.
     */
    private Cipher initCipher( final int mode, final SecretKey secretKey )
            throws NoSuchAlgorithmException, NoSuchPaddingException,
            InvalidKeyException, InvalidAlgorithmParameterException,
            UnsupportedEncodingException
    {
        if( this.cipher == null )
        {
            this.cipher = Cipher.getInstance( "PBEWithMD5AndDES" );
        }
        this.cipher.init( mode, secretKey, this.paramSpec );
        return this.cipher;
    }
    
    
    /**
     * The PBEKeySpec carries only the password. The salt and iteration count join later, through
     * paramSpec at cipher init.
     */
    private SecretKey deriveKey() throws NoSuchAlgorithmException,
            InvalidKeySpecException
    {
        if( this.key == null )
        {
            final SecretKeyFactory f = SecretKeyFactory
                    .getInstance( "PBEWithMD5AndDES" );
            
            this.key = f.generateSecret( new PBEKeySpec( this.password ) );
        }
        return this.key;
    }
    
    
    public static final class CryptoException extends FrameworkException
    {
        private static final long serialVersionUID = -5981519288382892439L;

        
        public CryptoException( final Throwable e )
        {
            super( e );
        }

        
        /**
         * Reports the cause's class name followed by its message, for example
         * "javax.crypto.BadPaddingException: " plus the detail.
         */
        @Override
        public final String getMessage()
        {
            return this.getCause().getClass().getName() + ": "
                    + this.getCause().getMessage();
        }
    }
}
