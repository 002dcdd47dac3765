/*
 * Answers whether runtime permissions are granted and reads and writes the notification and
 * location flags held by SettingsManager. Writes go to the user settings when those are loaded and
 * otherwise to the app settings, while the reads look only at the user settings.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.common.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.ixtatia.mercedesproadapterapp.android.app.manager.settings.SettingsManager;

public final class PermissionUtils {

    public static boolean hasPermission(final Context context, final String permission) {
        return (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Stops at the first permission not granted; with no permissions passed it returns true.
     */
    public static boolean hasPermissions(final Context context, final String... permissions) {
        boolean allGranted = true;
        for (final String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
                break;
            }
        }
        return allGranted;
    }

    public static boolean canUseLocation(final Context context, final SettingsManager settingsManager) {
        // Needs both the fine-location grant and a user setting of TRUE; a null setting counts as
        // disabled.
        return hasPermissions(context, Manifest.permission.ACCESS_FINE_LOCATION)
                && Boolean.TRUE.equals(settingsManager.getUserSettings().getLocationEnabled());
    }

    public static void setNotificationEnabled(final SettingsManager settingsManager, final boolean flag) {
        if (settingsManager.getUserSettings().isLoaded()) {
            settingsManager.getUserSettings().setNotificationEnabled(flag);
        } else {
            settingsManager.getAppSettings().setNotificationEnabled(flag);
        }
    }

    /**
     * Reads the user settings only, so a value stored in the app settings while user settings were
     * not loaded is not seen here.
     */
    public static boolean isFlagSet(final SettingsManager settingsManager) {
        return Boolean.TRUE.equals(settingsManager.getUserSettings().getNotificationEnabled());
    }

    public static void setLocationEnabled(final SettingsManager settingsManager, final boolean flag) {
        if (settingsManager.getUserSettings().isLoaded()) {
            settingsManager.getUserSettings().setLocationEnabled(flag);
        } else {
            settingsManager.getAppSettings().setLocationEnabled(flag);
        }
    }
}
