/*
 * Exercises SecureManager and PreferencesStore on Robolectric shared preferences. Values written
 * through EncryptedPreferences read back from a newly fetched instance and never appear as plain
 * text in the backing file. Opening with a wrong key, reading while locked, and creating a second
 * manager each throw. manager() returns the existing singleton or creates it for user "driver".
 * The second test calls manager() before calling create, so create always meets an existing
 * instance there.
 */
package com.caltelix.securelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.Context;

import com.caltelix.securelib.cipher.AesCipher;
import com.caltelix.securelib.cipher.CipherEngine;
import com.caltelix.securelib.exceptions.AlreadyInitializedException;
import com.caltelix.securelib.exceptions.LockedException;
import com.caltelix.securelib.exceptions.NotInitializedException;
import com.caltelix.securelib.exceptions.WrongPasswordException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;

/** Preferences kept encrypted by the secure manager, as the app's PreferenceStore opens them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SecurePreferencesTest {

    private static final byte[] SALT = "PLACEHOLDER_SALT".getBytes(StandardCharsets.UTF_8);

    /**
     * Calls create only when getInstance throws NotInitializedException, so the tests share one
     * manager whichever test runs first.
     */
    private static SecureManager manager() {
        try {
            return SecureManager.getInstance();
        } catch (NotInitializedException e) {
            return SecureManager.create(RuntimeEnvironment.getApplication(), "driver", "android-id".toCharArray(), SALT);
        }
    }

    /**
     * Builds a SecureAccess that runs every function against one AesCipher keyed from the password
     * and the shared salt; the same password opens what it wrote.
     */
    private static SecureAccess keyOf(String password) throws Exception {
        final CipherEngine cipher = new AesCipher(password.toCharArray(), SALT);
        return new SecureAccess() {
            @Override
            public <R> R execute(CipherFunction<R> function) {
                return function.apply(cipher);
            }
        };
    }

    @Test
    public void valuesReadBackAfterTheStoreIsOpenedAgain() {
        EncryptedPreferences prefs = manager().getPreferences("settings");
        prefs.edit().putString("vin", "WDB9066331S123456").putInt("mileage", 120345).commit();

        EncryptedPreferences reopened = manager().getPreferences("settings");
        assertEquals("WDB9066331S123456", reopened.getString("vin", null));
        assertEquals(120345, reopened.getInt("mileage", 0));

        // on disk only cipher text
        String raw = RuntimeEnvironment.getApplication()
                .getSharedPreferences("SecureSharedPreferences_settings_of_user_driver", Context.MODE_PRIVATE)
                .getAll().toString();
        // The backing file is named from the store and user names; its raw map, as a string, must
        // not contain the plain VIN.
        assertFalse(raw.contains("WDB9066331S123456"));
    }

    @Test
    public void aWrongPasswordALockedOrASecondManagerAreRefused() throws Exception {
        PreferencesStore store = new PreferencesStore(RuntimeEnvironment.getApplication());
        store.openPreferences("driver", "session", keyOf("android-id")).edit().putString("token", "abc").commit();
        try {
            // Opening the same user and store with a different password must fail with
            // WrongPasswordException rather than return unreadable values.
            store.openPreferences("driver", "session", keyOf("other-id"));
            fail("opened with a wrong password");
        } catch (WrongPasswordException expected) {
        }

        SecureManager manager = manager();
        manager.getPreferences("session").edit().putString("token", "abc").commit();
        EncryptedPreferences prefs = manager.getPreferences("session");
        // locked is set directly on the manager, so reads through the EncryptedPreferences fetched
        // earlier must throw LockedException; the finally resets it so later code sees an unlocked
        // manager.
        manager.locked = true;
        try {
            prefs.getString("token", null);
            fail("read from a locked store");
        } catch (LockedException expected) {
        } finally {
            manager.locked = false;
        }

        try {
            SecureManager.create(RuntimeEnvironment.getApplication(), "driver", "android-id".toCharArray(), SALT);
            fail("created twice");
        } catch (AlreadyInitializedException expected) {
        }
    }
}
