/*
 * Keeps one scope's claims in a field and, when a cipher is given, also as an encrypted,
 * serialized, Base64 entry in a private preferences file. Writes go to preferences first and then
 * to the field. Reads use the field and fall back to preferences only while it is null, and clear
 * empties both. Every public method is synchronized on the store.
 */
package com.caltelix.cc.app.toolkit.caa.auth_management.oauth2.userinfo;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.caltelix.cc.app.toolkit.caa.commons.security.StreamCipher;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Claims of one authorization context. With a cipher they are kept encrypted in private
 * preferences and survive a restart; without one they are kept in memory only.
 */
public class DefaultUserInfoStore implements UserInfoStore {

    private static final String PREFS_NAME = "UserInfoStore";

    private final Context context;
    private final String key;
    private final StreamCipher cipher;
    /**
     * Cached claims; null until stored or loaded, and again after clear.
     */
    private Map<String, String> claims;

    public DefaultUserInfoStore(Context context, String scope) {
        this(context, scope, null);
    }

    public DefaultUserInfoStore(Context context, String scope, StreamCipher cipher) {
        this.context = context;
        // Each scope gets its own entry in the one preferences file, e.g. scope "main" is saved
        // under "claims_main".
        this.key = "claims_" + scope;
        this.cipher = cipher;
    }

    private SharedPreferences getPreferences() {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    @Override
    public synchronized void storeClaims(Map<String, String> claims) throws UserInfoStoreException {
        // The HashMap copy is serializable and does not change when the caller later changes its
        // own map.
        HashMap<String, String> copy = new HashMap<>(claims);
        if (cipher != null) {
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                ObjectOutputStream out = new ObjectOutputStream(cipher.encryptStream(bytes));
                out.writeObject(copy);
                // Closing finishes the cipher stream, which writes the final padded block, so the
                // bytes are complete only after this call.
                out.close();
                getPreferences().edit()
                        .putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT)).commit();
            } catch (Exception e) {
                throw new UserInfoStoreException("Claims could not be stored!", e);
            }
        }
        // Reached only when the write succeeded or no cipher is set; a failed write leaves the
        // cached claims unchanged.
        this.claims = copy;
    }

    @SuppressWarnings("unchecked")
    @Override
    public synchronized Map<String, String> loadClaims() throws UserInfoStoreException {
        // Without a cipher nothing is read from preferences, so after a restart this returns null.
        if (claims == null && cipher != null) {
            String data = getPreferences().getString(key, null);
            if (data != null) {
                try {
                    ObjectInputStream in = new ObjectInputStream(
                            cipher.decryptStream(new ByteArrayInputStream(Base64.decode(data, Base64.DEFAULT))));
                    claims = (Map<String, String>) in.readObject();
                    in.close();
                } catch (Exception e) {
                    throw new UserInfoStoreException("Claims could not be read!", e);
                }
            }
        }
        return claims;
    }

    @Override
    public synchronized void clear() throws UserInfoStoreException {
        claims = null;
        getPreferences().edit().remove(key).commit();
    }
}
