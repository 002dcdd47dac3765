/*
 * Opens a per-user SharedPreferences file. The name is first recorded in the
 * SecureSharedPreferences registry, then the file named by buildKey is opened in private mode and
 * wrapped in SecureSharedPreferences together with the given SecureAccess. A CipherException
 * raised along the way is reported as WrongPasswordException.
 */
package com.caltelix.securelib;

import android.content.Context;
import android.content.SharedPreferences;

import com.caltelix.securelib.cipher.CipherException;
import com.caltelix.securelib.exceptions.WrongPasswordException;

final class PreferencesStore extends SecureStore {
    private Context context;

    public PreferencesStore(Context c) {
        super(c, "SecureSharedPreferences");

        context = c;
    }

    public final EncryptedPreferences openPreferences(String user, String name, SecureAccess cipherFactory) throws WrongPasswordException {
        try {
            recordKey(user, name);
            String prefsName = buildKey(user, name);

            SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            return new SecureSharedPreferences(cipherFactory, prefs, prefsName);
        } catch (CipherException e) {
            throw new WrongPasswordException();
        }
    }
}
