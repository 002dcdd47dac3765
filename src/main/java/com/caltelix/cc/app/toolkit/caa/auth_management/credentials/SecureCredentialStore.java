/*
 * A singleton credential store that forwards save, load, remove and clear to one of two backends:
 * an in-memory map or an encrypted SharedPreferences file. The caller chooses the backend by
 * calling setModeTransient or setModePersistent, and until then every store operation throws
 * IllegalStateException. The persistent backend Java-serializes each Credentials object, passes
 * the bytes through a StreamCipher, Base64-encodes them and stores the string under its key. A
 * check entry written on first persistent use lets a later setModePersistent find out whether the
 * supplied cipher can still read the existing data.
 */
package com.caltelix.cc.app.toolkit.caa.auth_management.credentials;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.caltelix.cc.app.toolkit.caa.commons.security.StreamCipher;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

public class SecureCredentialStore implements CredentialStore {

    /**
     * Created lazily by getInstance, which is synchronized so that concurrent first calls share
     * one instance.
     */
    private static SecureCredentialStore instance;

    /**
     * Stays null until a mode setter runs, and each mode call replaces it. Switching away from
     * transient mode therefore drops every entry held in the old map.
     */
    CredentialStore delegate;


    private SecureCredentialStore() {
    }

    public static synchronized SecureCredentialStore getInstance() {
        if (instance == null) {
            instance = new SecureCredentialStore();
        }
        return instance;
    }

    private void checkInitialized() {
        if (this.delegate == null) {
            throw new IllegalStateException("You need to initialize the store by calling setModeTransient() " +
                    "or setModePersistent(...) before you can use the store!");
        }
    }

    public synchronized void setModeTransient(Context context) throws CredentialStoreException {
        InMemoryCredentialStore in = new InMemoryCredentialStore();
        // Switching to transient mode wipes the whole preference file, so any credentials
        // persisted earlier are lost. A null cipher does no harm here because clear only edits
        // preferences and never touches the cipher.
        new PersistentCredentialStore(context, null).clear();
        this.delegate = in;
    }

    public synchronized void setModePersistent(Context context, StreamCipher cipher) throws CredentialStoreException {
        PersistentCredentialStore store = new PersistentCredentialStore(context, cipher);
        // The check runs before the assignment, so if it throws, the previous delegate stays in
        // place.
        store.verifyCipher();
        this.delegate = store;
    }


    @Override
    public void save(String key, Credentials credentials) throws CredentialStoreException {
        checkInitialized();
        delegate.save(key, credentials);
    }

    @Override
    public Credentials load(String key) throws CredentialStoreException {
        checkInitialized();
        return delegate.load(key);
    }

    @Override
    public void remove(String key) throws CredentialStoreException {
        checkInitialized();
        delegate.remove(key);
    }

    @Override
    public void clear() throws CredentialStoreException {
        checkInitialized();
        delegate.clear();
    }

    private static class InMemoryCredentialStore implements CredentialStore {

        /**
         * A plain HashMap keyed by caller keys. Loading a key that was never saved, or was
         * removed, returns null.
         */
        private Map<String, Credentials> credentials = new HashMap<String, Credentials>();


        @Override
        public void save(String key, Credentials credentials) throws CredentialStoreException {
            this.credentials.put(key, credentials);
        }

        @Override
        public Credentials load(String key) throws CredentialStoreException {
            return this.credentials.get(key);
        }

        @Override
        public void remove(String key) throws CredentialStoreException {
            this.credentials.remove(key);
        }

        @Override
        public void clear() throws CredentialStoreException {
            this.credentials.clear();
        }
    }

    private static class PersistentCredentialStore implements CredentialStore {

        private static final String PREFS_NAME = "PersistentCredentialStore";
        /**
         * The check entry lives in the same preference file as the caller's entries, under this
         * key.
         */
        private static final String CHECK_KEY = "check";
        private Context context;
        private StreamCipher cipher;

        public PersistentCredentialStore(Context context, StreamCipher cipher) {
            this.context = context;
            this.cipher = cipher;
        }

        /**
         * On first use no check entry exists, so one is written with the current cipher. On later
         * runs the entry is decrypted and its word is compared. A wrong cipher is reported either
         * here or by load itself.
         */
        public void verifyCipher() throws CredentialStoreException {
            getPreferences();

            // If decrypting or deserializing fails inside load, that method's "could not be read"
            // CredentialStoreException propagates instead of the check message below.
            DummyCredentials check = (DummyCredentials) load(CHECK_KEY);
            if (check == null) {
                // create the check entry
                check = new DummyCredentials();
                check.checkWord = "check";
                save(CHECK_KEY, check);
            } else {
                // check if we can decrypt the existing entry
                if (!"check".equals(check.checkWord)) {
                    throw new CredentialStoreException("Check for reading Credentials failed. Maybe the cipher is not suitable for decrypting the stored data!");
                }
            }
        }


        private SharedPreferences getPreferences() {
            return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }

        @Override
        public void save(String key, Credentials credentials) throws CredentialStoreException {
            try {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // The cipher stream writes into the byte buffer. Closing the ObjectOutputStream
                // also closes this stream and flushes any buffered bytes. That is why close must
                // come before toByteArray, or the stored data could be incomplete.
                OutputStream os = cipher.encryptStream(baos);
                ObjectOutputStream oos = new ObjectOutputStream(os);
                oos.writeObject(credentials);
                oos.close();

                String data = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
                // commit writes synchronously. A failure in serialization (including an object
                // that is not serializable), in encryption or in encoding is caught below and
                // rethrown as CredentialStoreException.
                getPreferences().edit().putString(key, data).commit();
            } catch (Exception e) {
                throw new CredentialStoreException("Credentials could not be saved!", e);
            }
        }

        @Override
        public Credentials load(String key) throws CredentialStoreException {
            try {
                Credentials result = null;

                // A missing key returns null without ever invoking the cipher.
                String data = getPreferences().getString(key, null);
                if (data != null) {
                    byte[] bytes = Base64.decode(data, Base64.DEFAULT);

                    ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
                    InputStream is = cipher.decryptStream(bais);
                    ObjectInputStream ois = new ObjectInputStream(is);
                    // If a stored object does not implement Credentials, this cast throws
                    // ClassCastException, which is wrapped as a read failure.
                    result = (Credentials) ois.readObject();
                    ois.close();
                }

                return result;
            } catch (Exception e) {
                throw new CredentialStoreException("Credentials could not be read!", e);
            }
        }

        @Override
        public void remove(String key) throws CredentialStoreException {
            // remove and clear bypass the cipher, so they work with any cipher, including the null
            // one used by setModeTransient.
            getPreferences().edit().remove(key).commit();
        }

        @Override
        public void clear() throws CredentialStoreException {
            getPreferences().edit().clear().commit();
        }

        private static class DummyCredentials implements Credentials {

            /**
             * The fixed serialVersionUID keeps a stored check entry deserializable after the class
             * is recompiled.
             */
            private static final long serialVersionUID = -1718508847571102121L;
            public String checkWord;

            @Override
            public boolean isReusable() {
                return true;
            }
        }
    }

}
