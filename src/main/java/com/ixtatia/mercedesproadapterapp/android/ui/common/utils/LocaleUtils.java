package com.ixtatia.mercedesproadapterapp.android.ui.common.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import java.util.Locale;

public final class LocaleUtils {

    private LocaleUtils() {
    }

    /**
     * The locale of the context's configuration: the user's language, which the screens set on
     * their base context, else the device's.
     */
    public static Locale getLocale(final Context context) {
        final Configuration configuration = context.getResources().getConfiguration();
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? configuration.getLocales().get(0) : configuration.locale;
    }
}
