/*
 * Asks Google Play services to install or update the security provider and reports whether that
 * worked, optionally counting failures in a sync result.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.common.utils;

import android.content.Context;
import android.content.SyncResult;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;

public final class SecurityProviderUtils {

    /**
     * Returns false on either Play services exception; syncResult may be null, in which case no
     * counter is updated.
     */
    public static boolean installSecurityProvider(Context context, SyncResult syncResult) {
        boolean installed = true;

        try {
            ProviderInstaller.installIfNeeded(context);
        } catch (GooglePlayServicesRepairableException e) {
            installed = false;
            // Indicates that Google Play services is out of date, disabled, etc.
            // Prompt the user to install/update/enable Google Play services.
            GoogleApiAvailability.getInstance().showErrorNotification(context, e.getConnectionStatusCode());
            if (syncResult != null) syncResult.stats.numIoExceptions++;
        } catch (GooglePlayServicesNotAvailableException e) {
            installed = false;
            // Unlike the repairable case, no notification is shown here; the failure is counted as
            // an auth exception instead.
            if (syncResult != null) syncResult.stats.numAuthExceptions++;
        }

        return installed;
    }
}
