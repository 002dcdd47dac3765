/*
 * Checks an address against Android's Patterns.EMAIL_ADDRESS; a null address is rejected before it
 * reaches the matcher.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.common.utils;

import android.util.Patterns;

public final class EmailUtils {

    private EmailUtils() {
    }

    public static boolean isValidEmail(final String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
