package com.caltelix.cc.aftermarket.app.android.internal.framework.androidimpl.compat;

import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.content.Context;

import com.caltelix.cc.aftermarket.app.android.internal.framework.androidimpl.SystemServices;

/**
 * Access to the {@link AlarmManager} of a context.
 */
public final class AlarmManagerWrapper {

    public final Context context;

    public AlarmManagerWrapper(final Context context) {
        this.context = context;
    }

    public AlarmManager getAlarmManager() {
        return SystemServices.getSystemService(context, Context.ALARM_SERVICE, AlarmManager.class);
    }

    /**
     * @return the trigger time (epoch milliseconds) of the next alarm clock, -1 if none is set or
     * the API level has no alarm clocks
     */
    @TargetApi(21)
    public long getNextAlarmClockTime() {
        if (!AndroidApiLevel.isAlarmClockSupported()) {
            return -1L;
        }
        final AlarmManager alarmManager = getAlarmManager();
        final AlarmManager.AlarmClockInfo next = alarmManager == null ? null : alarmManager.getNextAlarmClock();
        return next == null ? -1L : next.getTriggerTime();
    }
}
