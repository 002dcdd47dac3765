/*
 * Stores typed preference values in the app's default shared preferences through an
 * EncryptedPreferences wrapper, addressing each value by a key looked up from an Android string
 * resource id. Every setter resolves the key through the StringResolver, stages the value on a
 * fresh wrapped editor, applies it and logs key and value. Every getter resolves the key the same
 * way and reads with a fixed or caller-given default. The Crypto passed to the wrapper is built
 * once in the constructor from the device's Android id bytes and a fixed character sequence.
 */
package com.caltelix.cc.aftermarket.app.android.framework.a;

import android.content.Context;
import android.preference.PreferenceManager;

import com.caltelix.cc.aftermarket.app.android.framework.util.PreferenceStore;
import com.caltelix.cc.aftermarket.app.android.internal.framework.androidimpl.AndroidIdReader;
import com.caltelix.cc.aftermarket.app.android.internal.framework.androidimpl.Crypto;
import com.caltelix.cc.aftermarket.app.android.internal.framework.androidimpl.EncryptedPreferences;

import java.util.Map;

import org.apache.commons.lang3.Validate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * PreferenceStore implementation using encrypted shared preferences.
 */
public final class PreferenceSettings implements PreferenceStore {

    /**
     * Logger for this class.
     */
    private static final Logger LOG = LoggerFactory
            .getLogger("carla-fw-settings---");

    /**
     * Encrypted Android shared preferences.
     */
    private final EncryptedPreferences preferences;

    /**
     * StringResolver instance holding the application context.
     */
    private final StringResolver resolver;

    /**
     * Constructor.
     *
     * @param context the Android context
     */
    public PreferenceSettings(final Context context) {
        // The public constructor wraps the context in a ContextStringResolver, so keys come from
        // the application's string resources.
        this(context, new ContextStringResolver(context));
    }

    /**
     * Internal constructor using a specified StringResolver.
     *
     * @param context  the Android context
     * @param resolver instance to resolve preference keys
     */
    private PreferenceSettings(final Context context,
                               final StringResolver resolver) {
        super();

        // The resolver is checked and stored before the context is used; Validate.notNull throws a
        // NullPointerException on null, so a null argument stops construction before any
        // preferences are opened.
        this.resolver = Validate.notNull(resolver);
        Validate.notNull(context);
        // The wrapper gets the context's default shared preferences and a Crypto built from the
        // Android id read for this context plus the decimal text of a fixed long, as characters.
        this.preferences = new EncryptedPreferences(
                PreferenceManager.getDefaultSharedPreferences(context),
                new Crypto(
                        AndroidIdReader.readAndroidId(context).getBytes(),
                        Long.toString(4444643155139947683L).toCharArray()));
    }

    @Override
    public void logAllPreferences(final String prefix) {
        // Writes one info line per entry returned by the wrapper's getAll, in the form "prefix key
        // = value".
        for (Map.Entry<String, ?> e : this.preferences.getAll().entrySet()) {
            LOG.info(prefix + " " + e.getKey() + " = "
                    + valueToString(e.getValue()));
        }
    }

    private static String valueToString(final Object value) {
        // Null prints as an empty string, so in the log a null value and an empty string look the
        // same.
        return value == null ? "" : value.toString();
    }

    @Override
    public void setLongPreference(final int resId, final long value) {
        final String key = resolveKey(resId);

        // A fresh editor is taken for each write, so each setter applies only its own key.
        this.preferences.wrappedEditor().stageLong(key, value).apply();
        LOG.info("setLongPreference " + key + " = " + value);
    }

    /**
     * Every getter and setter goes through here, so the key for a resource id is whatever the
     * resolver returns; with ContextStringResolver that is the text of the string resource.
     */
    private String resolveKey(final int resId) {
        return this.resolver.resolve(resId);
    }

    @Override
    public boolean getBooleanPreference(final int resId) {
        // Returns false when the key is absent, so an unset flag reads as off.
        return this.preferences.getBoolean(resolveKey(resId), false);
    }

    @Override
    public void setBooleanPreference(final int resId, final boolean value) {
        final String key = resolveKey(resId);

        this.preferences.wrappedEditor().stageBoolean(key, value).apply();
        LOG.info("setBooleanPreference " + key + " = " + value);
    }

    @Override
    public void setIntPreference(final int resId, final int value) {
        final String key = resolveKey(resId);

        this.preferences.wrappedEditor().stageInt(key, value).apply();
        LOG.info("setIntPreference " + key + " = " + value);
    }

    @Override
    public void setStringPreference(final int resId, final String value) {
        final String key = resolveKey(resId);

        // A null value removes the key instead of storing it, which matches the null default that
        // getStringPreference passes when the key is absent.
        if (value == null) {
            this.preferences.wrappedEditor().remove(key).apply();
            LOG.info("clearStringPreference " + key);
        } else {
            this.preferences.wrappedEditor().putString(key, value).apply();
            LOG.info("setStringPreference  " + key + " = "
                    + valueToString(value));
        }

    }

    @Override
    public long getLongPreference(final int resId) {
        // Returns -1 when the key is absent, so callers cannot tell an unset value from a stored
        // -1.
        return this.preferences.getLong(resolveKey(resId), -1L);
    }

    @Override
    public int getIntPreference(final int resId, final int defaultValue) {
        // The caller supplies the default here, unlike the other getters, which use fixed
        // defaults.
        return this.preferences.getInt(resolveKey(resId), defaultValue);
    }

    @Override
    public String getStringPreference(final int resId) {
        return this.preferences.getString(resolveKey(resId), null);
    }

    /**
     * Convenience wrapper around an application context that implements the
     * StringResolver interface.
     */
    private static final class ContextStringResolver implements StringResolver {

        /**
         * Application context.
         */
        private final Context appContext;

        /**
         * Constructor applying the specified context.
         *
         * @param context the application context
         */
        ContextStringResolver(final Context context) {
            // Keeps the application context rather than the given one, so the resolver is not tied
            // to the lifetime of an Activity or Service passed in.
            this.appContext = context.getApplicationContext();
        }

        @Override
        public String resolve(final int resId) {
            return this.appContext.getString(resId);
        }
    }

    /**
     * Helper interface to transform a resource id into a preference key.
     */
    public interface StringResolver {

        /**
         * Returns the preference key for a specified resource id.
         *
         * @param resId the Android resource id
         * @return the preference key
         */
        String resolve(int resId);
    }
}
