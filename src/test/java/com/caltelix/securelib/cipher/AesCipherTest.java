/*
 * Checks AesCipher round trips. Text encrypted with a password and salt decrypts with a new
 * instance built from the same pair. A different password makes decrypt throw CipherException, and
 * an empty password is refused when the cipher is built.
 */
package com.caltelix.securelib.cipher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class AesCipherTest {

    private static final byte[] SALT = "salt-0123456789".getBytes(StandardCharsets.UTF_8);

    @Test
    public void encryptedTextDecryptsWithTheSamePassword() throws Exception {
        AesCipher cipher = new AesCipher("secret".toCharArray(), SALT);
        byte[] encrypted = cipher.encrypt("VIN WDB9066331S123456");
        // The cipher text must differ from the UTF-8 bytes of the plain text.
        assertNotEquals("VIN WDB9066331S123456", new String(encrypted, StandardCharsets.UTF_8));
        // A new instance decrypts the text, so the key follows from the password and salt alone,
        // not from any state kept in the instance.
        assertEquals("VIN WDB9066331S123456",
                new AesCipher("secret".toCharArray(), SALT).decrypt(encrypted));
    }

    @Test(expected = CipherException.class)
    public void aWrongPasswordDoesNotDecrypt() throws Exception {
        byte[] encrypted = new AesCipher("secret".toCharArray(), SALT).encrypt("odometer 120345 km");
        new AesCipher("other".toCharArray(), SALT).decrypt(encrypted);
    }

    @Test(expected = CipherException.class)
    public void anEmptyPasswordIsRefused() throws Exception {
        new AesCipher(new char[0], SALT);
    }
}
