/*
 * Holds the single per-process session. create builds it once from a user, password and salt,
 * deriving an AES cipher, and getInstance returns it afterwards. Other code reaches the cipher
 * only through execute, which runs a function under a read lock after checking the disposed and
 * locked flags. getPreferences and registerDatabase record names per user in SecureStore
 * registries.
 */
package com.caltelix.securelib;

import android.content.Context;

import com.caltelix.securelib.cipher.AesCipher;
import com.caltelix.securelib.cipher.CipherEngine;
import com.caltelix.securelib.exceptions.AlreadyInitializedException;
import com.caltelix.securelib.exceptions.DisposedException;
import com.caltelix.securelib.exceptions.InvalidPasswordException;
import com.caltelix.securelib.exceptions.LockedException;
import com.caltelix.securelib.exceptions.NotInitializedException;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import net.sqlcipher.database.SQLiteDatabase;

public final class SecureManager implements SecureAccess {
    private static Context appContext;
    private static boolean loaded = false;
    private static SecureManager instance;
    public boolean disposed = false;
    public boolean locked = false;

    private SecureManager(String user, char[] password, byte[] salt) throws InvalidPasswordException {
        this.userName = user;
        this.password = password;
        this.salt = salt;
        cipher = createCipher(password, salt);

        stores.add(new DatabaseStore(appContext));
        stores.add(new PreferencesStore(appContext));
    }


    /**
     * Only one instance may exist, so a second call throws AlreadyInitializedException instead of
     * replacing the first. appContext is set before construction because the stores built in the
     * constructor read it.
     */
    public static synchronized SecureManager create(Context context, String user, char[] password, byte[] salt) throws AlreadyInitializedException, InvalidPasswordException {
        if (instance != null) {
            throw new AlreadyInitializedException();
        }

        appContext = context.getApplicationContext();

        // The loaded flag makes sure the SQLCipher native libraries are loaded only once.
        if (!loaded) {
            SQLiteDatabase.loadLibs(appContext);
            loaded = true;
        }

        instance = new SecureManager(user, password, salt);
        return instance;
    }

    public static synchronized SecureManager getInstance() throws NotInitializedException {
        if (instance == null) {
            throw new NotInitializedException();
        }
        return instance;
    }

    private ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

    private char[] password;
    private byte[] salt;
    String userName;

    private CipherEngine cipher;
    private Set<Object> stores = new HashSet<>();

    final void checkNotDisposed() throws DisposedException {
        if (disposed) {
            throw new DisposedException();
        }
    }

    /**
     * A failure in key derivation surfaces as InvalidPasswordException with its cause kept; a null
     * or empty password, which AesCipher rejects, is one example.
     */
    private static CipherEngine createCipher(char[] password, byte[] salt) throws InvalidPasswordException {
        try {
            return new AesCipher(password, salt);
        } catch (Exception e) {
            throw new InvalidPasswordException(e);
        }
    }

    final char[] getPassword() throws DisposedException {
        checkNotDisposed();
        return password;
    }

    @Override
    public final <R> R execute(CipherFunction<R> function) throws LockedException, DisposedException {
        // The flags are checked while the read lock is held, and disposed is checked first. A
        // session that is both disposed and locked therefore reports DisposedException.
        lock.readLock().lock();
        try {
            if (disposed) {
                throw new DisposedException();
            }
            if (locked) {
                throw new LockedException();
            }

            return function.apply(cipher);
        } finally {
            lock.readLock().unlock();
        }
    }

    public final EncryptedPreferences getPreferences(String key) throws InvalidPasswordException {
        // Each call records the name for this user in the SecureSharedPreferences registry and
        // then opens the file. A name that is already recorded adds no second registry entry.
        return new PreferencesStore(appContext).openPreferences(userName, key, this);
    }

    final void registerDatabase(String name) {
        new DatabaseStore(appContext).recordKey(userName, name);
    }
}
