/*
 * Resolves a color resource to its int value through ContextCompat, which uses the theme-aware
 * lookup on newer API levels.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.common.utils;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;

public final class ColorUtils {

    private ColorUtils() {
    }

    public static int getColor(final Context context, @ColorRes final int colorResId) {
        return ContextCompat.getColor(context, colorResId);
    }
}
