// Stand-in for Play services' InstanceID (com.google.android.gms.iid, not served by any registry here).
package com.google.android.gms.iid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Base64;

import java.io.IOException;
import java.security.SecureRandom;

/**
 * This app installation's identity: a random id, and per sender and scope a random token, both
 * kept in the app's preferences until the app data is cleared.
 */
public final class InstanceID {

    private static final String PREFERENCES = "com.google.android.gms.iid";
    private static final String KEY_ID = "id";
    private static final SecureRandom RANDOM = new SecureRandom();
    private static InstanceID instance;

    private final SharedPreferences preferences;

    private InstanceID(Context context) {
        this.preferences = context.getApplicationContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static synchronized InstanceID getInstance(Context context) {
        if (instance == null) {
            instance = new InstanceID(context);
        }
        return instance;
    }

    /** @return the installation id, made on first use */
    private synchronized String getId() {
        String id = preferences.getString(KEY_ID, null);
        if (id == null) {
            id = random(8);
            preferences.edit().putString(KEY_ID, id).apply();
        }
        return id;
    }

    /**
     * @return the token authorizing the sender to reach this installation in the scope, made on
     * first request and the same on later ones
     */
    public synchronized String getToken(String authorizedEntity, String scope, Bundle extras) throws IOException {
        if (authorizedEntity == null || authorizedEntity.isEmpty() || scope == null || scope.isEmpty()) {
            throw new IOException("INVALID_PARAMETERS");
        }
        final String key = "token|" + authorizedEntity + "|" + scope;
        String token = preferences.getString(key, null);
        if (token == null) {
            token = getId() + ":" + random(105);
            preferences.edit().putString(key, token).apply();
        }
        return token;
    }

    private static String random(int bytes) {
        final byte[] value = new byte[bytes];
        RANDOM.nextBytes(value);
        return Base64.encodeToString(value, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
}
