package com.caltelix.cc.aftermarket.app.android.framework.util;

/**
 * Persistent preferences whose keys are given as string resource ids.
 */
public interface PreferenceStore {

    void logAllPreferences(String prefix);

    void setLongPreference(int resId, long value);

    /**
     * @return the stored value, false if none is stored
     */
    boolean getBooleanPreference(int resId);

    void setBooleanPreference(int resId, boolean value);

    void setIntPreference(int resId, int value);

    /**
     * @param value the value, null removes the key
     */
    void setStringPreference(int resId, String value);

    /**
     * @return the stored value, -1 if none is stored
     */
    long getLongPreference(int resId);

    int getIntPreference(int resId, int defaultValue);

    /**
     * @return the stored value, null if none is stored
     */
    String getStringPreference(int resId);
}
