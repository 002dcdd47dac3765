package com.ixtatia.mercedesproadapterapp.android.domain.diagnosis;

import java.util.Date;
import java.util.concurrent.TimeUnit;

public final class TimeUtils {

    /**
     * check if given time is recent
     *
     * @param other the time to check, null counts as recent
     * @return current time - other less or equal to 60 seconds
     */
    public static boolean isRecent(Date other) {
        Date now = new Date();

        // A null date gives zero lag and a future date gives negative lag; both count as recent.
        long lagMs = other == null ? 0 : now.getTime() - other.getTime();
        // convert truncates: 60,999 ms becomes 60 s and is recent, while 61,000 ms becomes 61 s
        // and is not.
        long lagSec = TimeUnit.SECONDS.convert(lagMs, TimeUnit.MILLISECONDS);
        return lagSec <= 60;
    }

}
