/*
 * Gathers helpers for clearing the clipboard, deriving a PBKDF2 key, building strings from the
 * device's ANDROID_ID and allowing third-party cookies in a WebView.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.common.utils;

import android.content.Context;
import android.provider.Settings;
import android.text.ClipboardManager;
import android.webkit.CookieManager;
import android.webkit.WebView;

import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public final class SecurityUtils {
    /**
     * Appended to the ANDROID_ID by deviceIdWithSuffix, decoded with the platform default charset.
     */
    public static final byte[] SUFFIX_BYTES = new byte[]{'P', 'L', 'A', 'C', 'E', 'H', 'O', 'L', 'D', 'E', 'R', '_', 'S', 'A', 'L', 'T'};

    public static void clearClipboard(final Context context) {
        final ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboardManager.setText("");
    }

    /**
     * PBKDF2 with HMAC-SHA1, 1000 iterations and a 256-bit key; returns null when the algorithm is
     * unavailable or the key spec is rejected, so callers must check for null.
     */
    public static SecretKey deriveKey(final char[] password, final byte[] salt) {
        SecretKey result = null;
        try {
            result =
                    SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(new PBEKeySpec(password, salt, 1000, 256));
        } catch (final NoSuchAlgorithmException | InvalidKeySpecException e) {
            // do nothing;
        }
        return result;
    }

    public static String deviceScopedId(final Context context, final String suffix) {
        return getAndroidId(context) + suffix;
    }

    public static String deviceIdWithSuffix(final Context context) {
        return SecurityUtils.getAndroidId(context) + new String(SUFFIX_BYTES);
    }


    public static String getAndroidId(final Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * setAcceptThirdPartyCookies exists from API 21 on and applies only to the given WebView,
     * while setAcceptCookie affects the whole process.
     */
    public static void enableThirdPartyCookies(final WebView webView) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setAcceptThirdPartyCookies(webView, true);
    }

}
