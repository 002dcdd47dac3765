/*
 * Implements SharedPreferences by passing every read straight to a wrapped instance and returning
 * stored values unchanged. edit() hands out an EncryptedEditor that forwards each put, remove,
 * clear, apply and commit to an editor of the wrapped preferences. String sets are rejected on
 * both the read and write side with UnsupportedOperationException. Listeners are recorded in a
 * local list and also registered with the wrapped preferences, which is what delivers change
 * notifications.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.androidimpl;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.Validate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Wraps a {@link SharedPreferences} instance together with a {@link Crypto}.
 */
public final class EncryptedPreferences implements SharedPreferences {
    
    private static final Logger logger = LoggerFactory.getLogger("carla-fw-settings---");
    
    /**
     * Gets one entry per register call. It is kept alongside the wrapped preferences' own
     * registration.
     */
    private final List<OnSharedPreferenceChangeListener> listeners = new ArrayList<OnSharedPreferenceChangeListener>();
    
    private final SharedPreferences delegate;
    
    private final Crypto crypto;
    
    /**
     * Each call wraps a fresh editor from the wrapped preferences, so changes staged through
     * separate edit() calls stay separate until applied or committed.
     */
    @Override
    public final Editor edit() {
        return wrappedEditor();
    }

    
    /**
     * The callback interface declares no methods, so this instance carries no behavior into the
     * editors it is passed to.
     */
    private final EncryptedEditor.EditorCallback callback = new EncryptedEditor.EditorCallback() {
    };


    /**
     * Validate.notNull throws on null and otherwise returns its argument, which lets each check
     * and assignment share one line.
     */
    public EncryptedPreferences(final SharedPreferences wrapped, final Crypto crypto) {
        this.delegate = Validate.notNull(wrapped);
        this.crypto = Validate.notNull(crypto);
    }


    /**
     * Returns the concrete EncryptedEditor type, so callers can chain the stage methods without a
     * cast.
     */
    public EncryptedEditor wrappedEditor() {
        return new EncryptedEditor(this.delegate.edit(), this.callback);
    }


    /**
     * Returns the wrapped preferences' map as is, with no copy or transformation made here.
     */
    @Override
    public final Map<String, ?> getAll() {
        return this.delegate.getAll();
    }


    @Override
    public final Set<String> getStringSet(final String key, final Set<String> defValues) {
        // Throws for every key and default, so string sets cannot be read through this wrapper.
        throw new UnsupportedOperationException();
    }
    
    
    @Override
    public final boolean getBoolean( final String key, final boolean defValue ) {
        return this.delegate.getBoolean(key, defValue);
    }


    @Override
    public final float getFloat(final String key, final float defValue) {
        return this.delegate.getFloat(key, defValue);
    }


    @Override
    public final int getInt(final String key, final int defValue) {
        return this.delegate.getInt(key, defValue);
    }


    @Override
    public final long getLong(final String key, final long defValue) {
        return this.delegate.getLong(key, defValue);
    }


    @Override
    public final String getString(final String key, final String defValue) {
        // The stored string and the default come back exactly as held by the wrapped preferences.
        return this.delegate.getString(key, defValue);
    }
    
    
    @Override
    public final boolean contains( final String key ) {
        return this.delegate.contains(key);
    }


    @Override
    public final void registerOnSharedPreferenceChangeListener(final OnSharedPreferenceChangeListener listener) {
        // The local list has no duplicate check. Registering the same listener twice adds two
        // entries, and each unregister removes only the first.
        this.listeners.add(listener);
        this.delegate.registerOnSharedPreferenceChangeListener(listener);
    }


    @Override
    public final void unregisterOnSharedPreferenceChangeListener(final OnSharedPreferenceChangeListener listener) {
        this.listeners.remove(listener);
        this.delegate.unregisterOnSharedPreferenceChangeListener(listener);
    }

    
    /**
     * Staging editor that forwards every change to the wrapped editor. Nothing reaches storage
     * until apply or commit is called.
     */
    public static final class EncryptedEditor implements Editor {
        private final Editor delegate;
        private final EditorCallback callback;
        
        /**
         * Marker type with no methods, used only as the constructor's callback argument.
         */
        interface EditorCallback { }

        
        @Override
        public final Editor clear() {
            this.delegate.clear();
            // Returns the wrapper instead of the wrapped editor, so chained calls keep going
            // through this class.
            return this;
        }
        
        
        @Override
        public final Editor putBoolean(final String key, final boolean value) {
            return stageBoolean(key, value);
        }


        @Override
        public final Editor putFloat(final String key, final float value) {
            this.delegate.putFloat(key, value);
            return this;
        }


        @Override
        public final Editor putInt(final String key, final int value) {
            return stageInt(key, value);
        }


        @Override
        public final Editor putLong(final String key, final long value) {
            return stageLong(key, value);
        }


        @Override
        public final Editor remove(final String key) {
            return stageRemove(key);
        }
        
        
        /**
         * Wraps the given {@link Editor}.
         */
        EncryptedEditor(final Editor wrappedEditor, final EditorCallback callback) {
            this.delegate = wrappedEditor;
            this.callback = callback;
        }


        /**
         * The stage methods do the same work as the matching put methods but are typed as
         * EncryptedEditor, for chaining.
         */
        public final EncryptedEditor stageBoolean(final String key, final boolean value) {
            this.delegate.putBoolean(key, value);
            return this;
        }


        public final EncryptedEditor stageInt(final String key, final int value) {
            this.delegate.putInt(key, value);
            return this;
        }


        public final EncryptedEditor stageLong(final String key, final long value) {
            this.delegate.putLong(key, value);
            return this;
        }


        @Override
        public final Editor putString(final String key, final String value) {
            // The value goes to the wrapped editor exactly as given.
            this.delegate.putString(key, value);
            return this;
        }


        @Override
        public final Editor putStringSet(String key, Set<String> values) {
            // Always throws, matching getStringSet on the outer class.
            throw new UnsupportedOperationException("method not supported!");
        }

        
        @Override
        public final void apply() {
            // Follows the wrapped editor's Android semantics: apply writes asynchronously and
            // returns nothing.
            this.delegate.apply();
        }


        @Override
        public final boolean commit() {
            // Writes synchronously and returns whether the wrapped editor stored the changes.
            return this.delegate.commit();
        }
        
        
        public final EncryptedEditor stageRemove(final String key) {
            this.delegate.remove(key);
            return this;
        }
    }
}
