package com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.internal.utils;

import android.util.Log;

/**
 * Logging of the adapter configuration component under one tag. A message with arguments is a
 * {@link String#format} pattern; a message without arguments is logged as it is.
 */
public final class LogUtils {

    private static final String TAG = "AdapterConfiguration";

    private LogUtils() {
    }

    public static void verbose(final String message, final Object... args) {
        Log.v(TAG, format(message, args));
    }

    public static void debug(final String message, final Object... args) {
        Log.d(TAG, format(message, args));
    }

    public static void info(final String message, final Object... args) {
        Log.i(TAG, format(message, args));
    }

    public static void error(final String message, final Object... args) {
        Log.e(TAG, format(message, args));
    }

    public static void error(final String message, final Throwable throwable) {
        Log.e(TAG, message, throwable);
    }

    private static String format(final String message, final Object... args) {
        return args == null || args.length == 0 ? message : String.format(message, args);
    }
}
