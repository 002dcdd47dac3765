/*
 * Provides a per-application secret string kept in the default shared preferences under the key
 * "secret". The first call generates a random 256-bit AES key, Base64-encodes it and commits it.
 * Later calls return the stored value, so the secret stays the same across runs until the
 * preferences are cleared.
 */
package com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.internal.security;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Base64;

import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.internal.utils.LogUtils;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.UUID;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

public final class CryptoUtils {

    private CryptoUtils() {
    }

    /**
     * Retrieve secret key from application's preferences and if it doesn't exist then system generate it.
     *
     * @param context the context of the current application object
     * @return secret key value or generated secret key
     */
    public static synchronized String getSecret(final Context context) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

        final String secretKeyName = "secret";
        String secret;
        // A stored value is returned as it is. Synchronizing on the class keeps two concurrent
        // first calls from each generating and storing a different secret.
        if (prefs.contains(secretKeyName)) {
            secret = prefs.getString(secretKeyName, null);
        } else {
            try {
                secret = generateKey();
            } catch (final NoSuchAlgorithmException e) {
                LogUtils.error("Error occurred when generated secret key.");
                // If AES key generation is unavailable, a random UUID string is stored as the
                // secret instead.
                secret = UUID.randomUUID().toString();
            }
            final SharedPreferences.Editor edit = prefs.edit();
            edit.putString(secretKeyName, secret);
            // commit writes synchronously, so the value is persisted before it is returned.
            edit.commit();
        }
        return secret;
    }

    private static String generateKey() throws NoSuchAlgorithmException {
        final SecureRandom secureRandom = new SecureRandom();
        final KeyGenerator keyGen = KeyGenerator.getInstance("AES");
        keyGen.init(256, secureRandom);
        final SecretKey secretKey = keyGen.generateKey();
        final byte[] encoded = secretKey.getEncoded();
        // 32 key bytes encode to 44 Base64 characters, and the DEFAULT flag also appends a
        // trailing line break.
        return Base64.encodeToString(encoded, Base64.DEFAULT);
    }
}
