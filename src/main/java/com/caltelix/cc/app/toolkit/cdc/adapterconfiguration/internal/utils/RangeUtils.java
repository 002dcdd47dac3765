package com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.internal.utils;

/**
 * Mapping of values between ranges.
 */
public final class RangeUtils {

    private RangeUtils() {
    }

    /**
     * Maps value linearly from [oldMin, oldMax] onto [newMin, newMax]. Values outside the old range
     * are clamped to it; an empty old range maps to newMin.
     */
    public static int adjustToNewRange(final int value, final int oldMin, final int oldMax,
                                       final int newMin, final int newMax) {
        if (oldMax <= oldMin) {
            return newMin;
        }
        final int clamped = Math.max(oldMin, Math.min(oldMax, value));
        return newMin + (int) ((long) (clamped - oldMin) * (newMax - newMin) / (oldMax - oldMin));
    }
}
