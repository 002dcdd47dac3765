/*
 * Keeps a SharedPreferences file named after the subclass's prefix. In it, one string set per user
 * lists every full key recorded for that user. buildKey makes those keys and recordKey adds them.
 */
package com.caltelix.securelib;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

public abstract class SecureStore {
    private static Context context;

    protected Set<Object> registry = new HashSet<>();

    private String prefsName;
    private String className;

    protected SecureStore(Context c, String prefsName) {
        context = c;
        this.prefsName = prefsName;

        this.className = getClass().getSimpleName();
    }

    /**
     * For example, prefix SecureSharedPreferences, name notes and user u1 give
     * SecureSharedPreferences_notes_of_user_u1.
     */
    protected final String buildKey(String user, String name) {
        return prefsName + "_" + name + "_of_user_" + user;
    }

    public final synchronized void recordKey(String user, String key) {
        String fullKey = buildKey(user, key);

        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        Set<String> keys = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getStringSet(user, new HashSet<String>());
        // The set returned by getStringSet must not be modified, so it is copied first, and a user
        // with no entry yields an empty set. A key already present causes no write, and apply
        // saves the change asynchronously.
        keys = new HashSet<>(keys);

        if (!keys.contains(fullKey)) {
            Set<String> keysCopy = new HashSet<>();
            keysCopy.addAll(keys);
            keysCopy.add(fullKey);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putStringSet(user, keysCopy);
            editor.apply();
        }
    }
}
