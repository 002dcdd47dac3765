/*
 * Formats and compares dates for display, mostly through formatDate, which switches on a DateStyle
 * and builds text from java.text formats, Android's date formatting and localized today and
 * yesterday strings. daysBetween supplies the calendar-day distance that picks those strings, and
 * styles carrying a pattern go through formatDateWithPattern. Separate helpers write and read UTC
 * timestamps and render a millisecond duration as localized text.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.common.utils;

import android.content.Context;

import com.ixtatia.mercedesproadapterapp.android.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public final class DateUtils {

    /**
     * Compares year and day of year in the default time zone; Calendar.add rolls the year back as
     * needed, so on the first of January a date on the last day of the previous year matches.
     */
    public static boolean isYesterday(final Date date) {
        final Calendar yesterdayCal = Calendar.getInstance();
        yesterdayCal.add(Calendar.DAY_OF_YEAR, -1);
        final Calendar dateCal = Calendar.getInstance();
        dateCal.setTime(date);

        return yesterdayCal.get(Calendar.YEAR) == dateCal.get(Calendar.YEAR)
                && yesterdayCal.get(Calendar.DAY_OF_YEAR) == dateCal.get(Calendar.DAY_OF_YEAR);
    }

    public static long currentTimeMillis() {
        return Calendar.getInstance().getTime().getTime();
    }

    /**
     * Uses the locale from LocaleUtils both for the formats and for the day-boundary calculation.
     */
    public static String formatDate(Context context, Date date, DateStyle dateStyle) {
        Locale locale = LocaleUtils.getLocale(context);
        return formatDate(context, date, dateStyle, locale);
    }

    public static String formatDate(Context context, Date date, DateStyle dateStyle, Locale locale) {
        String formattedDate = "";
        // Any null among context, date or style yields an empty string rather than an exception.
        if (context != null && date != null && dateStyle != null) {
            // Distance from date to now in calendar days: 0 for today, 1 for yesterday and
            // negative for a future date, which then falls to the full-date branches.
            final long diff = daysBetween(date, new Date(), locale);

            switch (dateStyle) {
                case WORDS:
                    if (diff == 0) {
                        formattedDate = context.getString(R.string.commonToday) + ", " + formatTimeShort(date, locale);
                    } else if (diff == 1) {
                        formattedDate = context.getString(R.string.commonYesterday) + ", " + formatTimeShort(date, locale);
                    } else {
                        formattedDate = DateFormat.getDateInstance(DateFormat.MEDIUM, locale).format(date) + ", " + formatTimeShort(date, locale);
                    }
                    break;
                case DATE_NO_YEAR:
                    formattedDate = android.text.format.DateUtils.formatDateTime(context, date.getTime(),
                            android.text.format.DateUtils.FORMAT_NO_YEAR | android.text.format.DateUtils.FORMAT_NUMERIC_DATE);
                    break;
                case TIME:
                    formattedDate = formatTimeWithSeconds(date, locale);
                    break;
                case FULL:
                    formattedDate = DateFormat.getDateInstance(DateFormat.MEDIUM, locale).format(date) + ", " + formatTimeShort(date, locale);
                    break;
                case COMPLETE:
                    formattedDate = DateFormat.getDateInstance(DateFormat.MEDIUM, locale).format(date) + ", " + formatTimeWithSeconds(date, locale);
                    break;
                case COMPLETE_CSV:
                    formattedDate = DateFormat.getDateInstance(DateFormat.MEDIUM, locale).format(date) + "-" + formatTimeWithSeconds(date, locale);
                    break;
                case WORDS_DATE_ONLY:
                    if (diff == 0) {
                        formattedDate = context.getString(R.string.commonToday);
                    } else if (diff == 1) {
                        formattedDate = context.getString(R.string.commonYesterday);
                    } else {
                        formattedDate = DateFormat.getDateInstance(DateFormat.MEDIUM, locale).format(date);
                    }
                    break;
                case HOUR_MINUTE:
                    formattedDate = android.text.format.DateUtils.formatDateTime(context, date.getTime(),
                            android.text.format.DateUtils.FORMAT_SHOW_TIME);
                    break;
                case MEDIUM_LOCALIZED:
                    formattedDate = DateFormat.getDateInstance(DateFormat.MEDIUM, locale).format(date);
                    break;
                // Reached by DEFAULT, the only style without a pattern that has no case above, and
                // by every style carrying a pattern, such as DASHBOARD; DEFAULT gets the locale's
                // short date.
                default:
                    if (dateStyle.format != null && !dateStyle.format.isEmpty()) {
                        formattedDate = formatDateWithPattern(date, locale, dateStyle.format);
                    } else {
                        formattedDate = DateFormat.getDateInstance(DateFormat.SHORT, locale).format(date);
                    }
                    break;
            }
        }
        return formattedDate;
    }

    /**
     * Truncates both dates to midnight in the default time zone, so the result counts calendar
     * days, not 24-hour spans: 23:50 on one day to 00:10 on the next gives 1. It is negative when
     * startDate is after endDate.
     */
    public static long daysBetween(Date startDate, Date endDate, Locale locale) {
        Calendar startDateCal = GregorianCalendar.getInstance(locale);
        startDateCal.setTime(startDate);
        startDateCal.set(Calendar.HOUR_OF_DAY, 0);
        startDateCal.set(Calendar.MINUTE, 0);
        startDateCal.set(Calendar.SECOND, 0);
        startDateCal.set(Calendar.MILLISECOND, 0);

        Calendar endDateCal = GregorianCalendar.getInstance(locale);
        endDateCal.setTime(endDate);
        endDateCal.set(Calendar.HOUR_OF_DAY, 0);
        endDateCal.set(Calendar.MINUTE, 0);
        endDateCal.set(Calendar.SECOND, 0);
        endDateCal.set(Calendar.MILLISECOND, 0);

        // Rounded to whole days, so a 23 or 25 hour day at a daylight-saving change still counts as one.
        return Math.round((endDateCal.getTime().getTime() - startDateCal.getTime().getTime()) / (double) TimeUnit.DAYS.toMillis(1));
    }

    /**
     * Creates a new SimpleDateFormat per call, as that class is not thread-safe; an invalid
     * pattern throws IllegalArgumentException.
     */
    public static String formatDateWithPattern(Date date, Locale locale, String dateFromatPattern) {
        return new SimpleDateFormat(dateFromatPattern, locale).format(date);
    }

    /**
     * The time zone is set to UTC so the fixed Z character in the output is accurate.
     */
    public static String formatUtcTimestamp(Date date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault());
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return dateFormat.format(date);
    }

    /**
     * Reads text written by formatUtcTimestamp as UTC, throwing ParseException when its start does
     * not match the pattern.
     */
    public static Date parseUtcTimestamp(String date) throws ParseException {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault());
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return dateFormat.parse(date);
    }

    /**
     * Splits the duration into days and the remainders of hours, minutes and seconds, then picks
     * one resource pattern by size; 90,000,000 ms is 25 hours and gives day 1, hour 1, min 0.
     */
    public static String formatDuration(Context context, long timestamp) {
        final long day = TimeUnit.MILLISECONDS.toDays(timestamp);
        final long hour = TimeUnit.MILLISECONDS.toHours(timestamp) % 24;
        final long min = TimeUnit.MILLISECONDS.toMinutes(timestamp) % 60;
        final long sec = TimeUnit.MILLISECONDS.toSeconds(timestamp) % 60;
        String duration;

        // Under one hour only minutes are shown, or seconds when under a minute: 45,000 ms gives
        // 45 seconds, while 125,000 ms shows 2 minutes and drops the 5 seconds.
        if (timestamp < 3600000L) {
            if (min > 0) {
                duration = context.getString(R.string.commonTimePatternMin, min);
            } else {
                duration = context.getString(R.string.commonTimePatternSec, sec);
            }
        } else if (timestamp < 86400000L) {
            duration = context.getString(R.string.commonTimePatternHourMin, hour, min);
        } else if (timestamp > 604800000L) {
            duration = context.getString(R.string.commonTimePatternDays, day);
        } else {
            duration = context.getString(R.string.commonTimePatternDayHourMin, day, hour, min);
        }
        return duration;
    }

    /**
     * Locale.GERMANY matches only language de with country DE; other German locales use the
     * locale's short time style.
     */
    private static String formatTimeShort(Date date, Locale locale) {
        if (Locale.GERMANY.equals(locale)) {
            return new SimpleDateFormat("HH:mm", locale).format(date);
        } else {
            return DateFormat.getTimeInstance(DateFormat.SHORT, locale).format(date);
        }
    }

    private static String formatTimeWithSeconds(Date date, Locale locale) {
        if (Locale.GERMANY.equals(locale)) {
            return new SimpleDateFormat("HH:mm:ss", locale).format(date);
        } else {
            return DateFormat.getTimeInstance(DateFormat.MEDIUM, locale).format(date);
        }
    }

    public enum DateStyle {
        WORDS, WORDS_DATE_ONLY, DEFAULT, FULL, COMPLETE, DASHBOARD("dd.MM.yyyy  HH:mm"),
        HOUR_MINUTE, DATE_NO_YEAR, MEDIUM_LOCALIZED, MEDIUM("dd.MM.yyyy"),
        MONTH_AND_YEAR("MMMM yyyy"), HEADER("dd.MM./HH:mm"),
        TRIP_HEADER("dd. MMMM, cccc"), TRIP_HEADER_WITH_YEAR("dd. MMMM yyyy, cccc"),
        FILENAME_SUFFIX_FULL("yyyy-MM-dd_HH-mm-ss"), FILENAME_SUFFIX("yyyy-MM-dd"),
        FILENAME_SUFFIX_TIME("_HH-mm-ss"), COMPLETE_CSV, TIME;

        /**
         * Null for styles declared without a pattern, which is why formatDate checks it before
         * use.
         */
        private String format;

        DateStyle() {
        }

        DateStyle(String format) {
            this.format = format;
        }
    }
}
