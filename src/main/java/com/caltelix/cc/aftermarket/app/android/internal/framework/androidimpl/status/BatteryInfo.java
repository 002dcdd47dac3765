package com.caltelix.cc.aftermarket.app.android.internal.framework.androidimpl.status;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

/**
 * The battery charge of the device.
 */
public final class BatteryInfo {

    private BatteryInfo() {
    }

    /**
     * Reads the last sticky battery broadcast.
     *
     * @return the charge as a fraction from 0 to 1, -1 if unknown
     */
    public static double getBatteryLevel(final Context context) {
        final Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return -1.0;
        }
        final int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        final int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        if (level < 0 || scale <= 0) {
            return -1.0;
        }
        return level / (double) scale;
    }
}
