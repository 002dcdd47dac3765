package com.ixtatia.mercedesproadapterapp.android.domain.settings.prefs;

import android.content.Context;
import android.support.annotation.NonNull;

import com.caltelix.securelib.EncryptedPreferences;
import com.caltelix.securelib.SecureManager;

/**
 * Key-value store over EncryptedPreferences, with keys taken from string resources. Every get and
 * put needs open() to have run first, because until then prefs is null.
 */
public class PreferenceStore {
    /**
     * Android context
     */
    protected final Context context;

    /**
     * Encrypted preferences
     */
    protected EncryptedPreferences prefs;

    /**
     * Flag if preferences are loaded
     */
    private boolean loaded = false;

    public PreferenceStore(Context context) {
        this.context = context;
    }

    public PreferenceStore(String preferencesFilename, Context context) {
        // open does not read context, so it may run before context is assigned.
        open(preferencesFilename);
        this.context = context;
    }

    /**
     * Initialize preferences.
     *
     * @param prefFileName file name in local app storage for this preferences
     */
    public final void open(String prefFileName) {
        // Calling open again replaces prefs, moving all later reads and writes to the new file.
        // loaded stays true.
        prefs = SecureManager.getInstance().getPreferences(prefFileName);
        // set loaded
        loaded = true;
    }

    /**
     * Check if preferences are loaded.
     *
     * @return true if preferences was loaded
     */
    public final boolean isLoaded() {
        return loaded;
    }

    public final void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public final void putBooleanByResId(int resId, boolean value) {
        String key = resolveKey(resId);
        putBoolean(key, value);
    }

    public final boolean getBooleanByResId(int resId, boolean defValue) {
        String key = resolveKey(resId);
        return prefs.getBoolean(key, defValue);
    }

    public final void putStringByResId(int resId, String value) {
        String key = resolveKey(resId);
        prefs.edit().putString(key, value).apply();
    }

    /**
     * Helper method for converting string resource id to string representation of preference key.
     *
     * @param resId string resource id of the key
     * @return the key of preference
     */
    @NonNull
    protected final String resolveKey(int resId) {
        // Keys are resource string values. Changing a key string leaves data stored under the old
        // key unreachable.
        return context.getResources().getString(resId);
    }

    public final String getStringByResId(int resId, String defValue) {
        String key = resolveKey(resId);
        return prefs.getString(key, defValue);
    }

    public final void putIntByResId(int resId, int value) {
        String key = resolveKey(resId);
        prefs.edit().putInt(key, value).apply();
    }

    public final int getIntByResId(int resId, int defValue) {
        String key = resolveKey(resId);
        return prefs.getInt(key, defValue);
    }

    public final void putLongByResId(int resId, long value) {
        String key = resolveKey(resId);
        prefs.edit().putLong(key, value).apply();
    }

    public final long getLongByResId(int resId, long defValue) {
        String key = resolveKey(resId);
        return prefs.getLong(key, defValue);
    }
}
