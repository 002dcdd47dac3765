/*
 * Converts between Date and epoch millis, mapping a null date to 0 and non-positive millis to
 * null, and formats millis as UTC ISO-8601 text with milliseconds.
 */
package com.caltelix.drivermessages.android.messaging;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Conversion methods between dates and timestamps
 */
final class DateConverter {

    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
    static {
        DATE_FORMAT.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    static Long dateToMillis(Date date) {
        return date != null ? date.getTime() : Long.valueOf(0);
    }

    static Date millisToDate(Long time) {
        return time != null && time > 0 ? new Date(time) : null;
    }

    /**
     * Synchronized because the shared SimpleDateFormat is not thread-safe.
     */
    static synchronized String formatTimestamp(long timestamp) {
        return DATE_FORMAT.format(new Date(timestamp));
    }
}
