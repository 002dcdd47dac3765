/*
 * Formats a date as month-day followed by the time to the millisecond, with no year, in the
 * default locale and time zone, using a new formatter on each call.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class TimestampFormatter
    {
	public static String formatTimestamp(Date timestamp)
	    {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd'T'HH:mm:ss.SSS", Locale.getDefault());
		return simpleDateFormat.format(timestamp);
	    }
    }
