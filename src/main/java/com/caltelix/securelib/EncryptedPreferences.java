/*
 * Marks the SharedPreferences and Editor types this library returns, adding no methods of their
 * own.
 */
package com.caltelix.securelib;

import android.content.SharedPreferences;

public interface EncryptedPreferences extends SharedPreferences {
    interface EncryptedEditor extends Editor {}
}
