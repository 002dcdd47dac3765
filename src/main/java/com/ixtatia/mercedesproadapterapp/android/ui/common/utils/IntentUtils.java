package com.ixtatia.mercedesproadapterapp.android.ui.common.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import com.ixtatia.mercedesproadapterapp.android.ui.permissions.PermissionsActivity;

public final class IntentUtils {

    /**
     * backToMain is unboxed by putBoolean, so passing null throws NullPointerException.
     */
    public static void startPermissionsActivity(final Activity context, final String reqCode, final Boolean backToMain) {
        final Intent intent = new Intent(context, PermissionsActivity.class);
        final Bundle bundle = new Bundle();
        bundle.putString("REQUEST_CODE", reqCode);
        bundle.putBoolean("KEY_EXTRA_BACK_TO_MAIN", backToMain);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static boolean isPhoneCallActive(final Context context) {
        final TelephonyManager telMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Any state other than idle counts, meaning ringing or off-hook.
        return telMgr.getCallState() != TelephonyManager.CALL_STATE_IDLE;
    }

    public static Bundle createBackToMainBundle() {
        final Bundle bundle = new Bundle();
        // Uses the same key that startPermissionsActivity writes.
        bundle.putBoolean("KEY_EXTRA_BACK_TO_MAIN", true);
        return bundle;
    }

    /**
     * CLEAR_TASK only takes effect together with NEW_TASK, which makes the target the root of a
     * fresh task. The caller is finished only when it is an Activity.
     */
    public static void startActivityAndFinish(final Context context, final Class activityClass, final Bundle bundle) {
        final Intent intent = new Intent(context, activityClass);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);

        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    /**
     * Fires an app chooser for sending an email
     * to the given recipient
     *
     * @param context Context
     * @param email   Recipient's email
     * @param subject Title shown on the app chooser
     */
    public static void sendEmail(final Context context, final String email,
                                 final String subject) {
        try {
            final Intent emailIntent = new Intent(Intent.ACTION_SEND);
            emailIntent.setType("plain/text");
            // A null recipient becomes an empty address. subject is used only as the chooser
            // title, and no mail subject is set.
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{email != null ? email : ""});
            context.startActivity(Intent.createChooser(emailIntent, subject));
        } catch (final ActivityNotFoundException ex) {
            // No email client available
        }
    }

    /**
     * Fires an intent to display a map at the given location,
     * or to start navigation to it when uri parameters are given.
     * The intent should get picked up by Google Maps.
     *
     * @param context    Context
     * @param latitude   Latitude
     * @param longitude  Longitude
     * @param uriParam   Optional uri parameters appended to the navigation intent path without checking it beforehand.
     * @param locationLabel Optional map label
     */
    public static void openNavigation(final Context context, final Double latitude, final Double
            longitude, final String uriParam, final String locationLabel) {
        // Does nothing when either coordinate is null.
        if ((latitude != null) && (longitude != null)) {
            final Uri uri;
            if (uriParam == null) {
                // The pin comes from q=lat,lng(label). A null label is written into the text as
                // "null".
                uri = Uri.parse("geo:" + 0 + "," + 0 + "?q=" + latitude + ","
                        + longitude + "(" + locationLabel + ")" + "&z=10");
            } else {
                // uriParam is appended as given after "&", without encoding.
                uri = Uri.parse("google.navigation:q=" + latitude + "," + longitude + "&" + uriParam);
            }

            (new Object[1])[0] = uri.toString();
            try {
                final Intent mapIntent = new Intent(Intent.ACTION_VIEW, uri);
                // NEW_TASK lets this start from a non-Activity context.
                mapIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(mapIntent);
            } catch (final ActivityNotFoundException ex) {
                (new Object[1])[0] = ex;
            }
        }
    }

    /**
     * Fires an intent to display a map at the given location.
     * The intent should get picked up by Google Maps.
     *
     * @param context    Context
     * @param latitude   Latitude
     * @param longitude  Longitude
     * @param locationLabel Optional map label
     */
    public static boolean openMapLocation(final Context context, final Double latitude, final Double
            longitude, final String locationLabel) {
        // build query
        final Uri uri = Uri.parse("geo:" + 0 + "," + 0 + "?q=" + latitude + ","
                + longitude + "(" + locationLabel + ")" + "&z=10");
        (new Object[1])[0] = uri.toString();
        // No activity may handle the intent, so report whether it could be started.
        boolean success = true;
        // Unlike openNavigation, null coordinates are not checked and are written into the URI as
        // "null".
        try {
            final Intent mapIntent = new Intent(Intent.ACTION_VIEW, uri);
            mapIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(mapIntent);
        } catch (final ActivityNotFoundException ex) {
            (new Object[1])[0] = ex;
            success = false;
        }
        return success;
    }

    /**
     * No NEW_TASK flag is set, so this expects an Activity context. Only ActivityNotFoundException
     * is caught.
     */
    public static void openUrl(final Context context, final String url) {
        try {
            final Intent gotoIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            context.startActivity(gotoIntent);
        } catch (final ActivityNotFoundException e) {
        }
    }


}
