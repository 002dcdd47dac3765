package com.caltelix.cc.aftermarket.app.android.internal.framework.androidimpl.compat;

import android.os.Build;

/**
 * The API level checks the framework makes before using newer platform calls.
 */
public final class AndroidApiLevel {

    private AndroidApiLevel() {
    }

    /**
     * @return true from API 21 (Lollipop) on
     */
    public static boolean isLollipopOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * @return true from API 23 (Marshmallow) on
     */
    public static boolean isMarshmallowOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * @return true if alarms may fire in doze (setExactAndAllowWhileIdle, setAndAllowWhileIdle:
     * API 23)
     */
    public static boolean isIdleAlarmSupported() {
        return isMarshmallowOrLater();
    }

    /**
     * @return true if alarm clocks can be set (setAlarmClock: API 21)
     */
    public static boolean isAlarmClockSupported() {
        return isLollipopOrLater();
    }
}
